/*
 * Runs the app headless under Robolectric as a test. Editor.open drives the launcher and the
 * editor on the given file, then the editor window's decor view is drawn into a bitmap and written
 * as a lossless PNG. It needs the photo system property to be set.
 */
package tools.techno.familyphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

// The start command: opens the editor on the photo named by -Dphoto and writes what it shows
// to target/screen.png.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        View screen = Editor.open(Uri.fromFile(new File(System.getProperty("photo"))))
                .getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
