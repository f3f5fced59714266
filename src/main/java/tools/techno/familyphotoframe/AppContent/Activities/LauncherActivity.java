/*
 * Opens the system content picker for any image as soon as it starts. It decodes the chosen item
 * into a bitmap and passes it to the editor through Constants, with frame 1 selected at list
 * position 0. The launcher always finishes once the pick returns, whether or not an editor was
 * started.
 */
package tools.techno.familyphotoframe.AppContent.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.InputStream;

import tools.techno.familyphotoframe.R;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Asks for a photo and opens the editor on it with frame 1.
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // Request code 1 is never checked in onActivityResult, so any result that reaches this
        // activity is treated as the pick.
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap photo = null;
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for content it cannot decode, and the null check below
                // reports that case as not an image.
                photo = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photo == null) {
                Toast.makeText(this, "That file is not an image", Toast.LENGTH_LONG).show();
            } else {
                Constants.galleryBitmap = photo;
                Constants.selectedFrameRes = R.drawable.frm_1;
                Constants.selectedFramePosition = 0;
                startActivity(new Intent(this, ImageEditingActivity.class));
            }
        }
        finish();
    }
}
