/*
 * Displays ImageEditingActivity.resultBitmap and, when the share button is pressed, offers the
 * file at ImageEditingActivity.savedImagePath through a chooser to any app that accepts a JPEG. It
 * relies on both static fields being set before this screen opens.
 */
package tools.techno.familyphotoframe.AppContent.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import tools.techno.familyphotoframe.R;

// Shows the saved picture and shares its file.
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(ImageEditingActivity.resultBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                // The file URI goes in EXTRA_STREAM, and the chooser asks the user which app
                // should receive it each time.
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.savedImagePath)));
                startActivity(Intent.createChooser(send, "Share via"));
            }
        });
    }
}
