/*
 * Turns typed text into a white bitmap sized to fit it exactly and passes it to the calling screen
 * through Constants fields, along with the opacity bar's value. No data goes into the result
 * intent, so the caller learns only RESULT_OK and must read Constants.textBitmap and
 * Constants.textOpacity itself.
 */
package tools.techno.familyphotoframe.AppContent.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import tools.techno.familyphotoframe.R;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Draws the typed text into a bitmap for the editor, with the chosen opacity.
public class AddTextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText textField = (EditText) findViewById(R.id.et_text);
        final SeekBar opacityBar = (SeekBar) findViewById(R.id.seek_opacity);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString();
                // Empty text returns before any bitmap is made, so the screen stays open and the
                // Constants fields keep their old values.
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                // The size is 24 scaled pixels, so it follows the user's font-size setting as well
                // as the screen density.
                paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // The width is the measured text width and the height is the span from ascent to
                // descent; ceil keeps fractional glyph edges from being cut off.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // Ascent is negative, so placing the baseline at -ascent puts the tallest glyph's
                // top at row 0; for example, an ascent of -22.3 gives a baseline at y 22.3.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
                Constants.textBitmap = bitmap;
                Constants.textOpacity = opacityBar.getProgress();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
