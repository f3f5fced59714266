/*
 * Test helpers that run the real launcher and editor under Robolectric and act on them the way a
 * user would. open follows the app's own path: it answers the launcher's pick intent with a file
 * URI and builds the editor from the intent the launcher then starts, so Constants are filled just
 * as in the app. Clicks and taps finish by idling the main looper, so posted work has run before
 * any asserts.
 */
package tools.techno.familyphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;
import tools.techno.familyphotoframe.AppContent.Activities.LauncherActivity;

// Does the host's part for the tests and AppStart: answers the launcher's photo request and
// starts the editor it asks for.
public class Editor {

    public static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    public static ImageEditingActivity open(Uri photo) {
        ShadowActivity launcher = shadowOf(launch());
        Intent pick = launcher.getNextStartedActivity();
        // receiveResult delivers the result to the launcher's onActivityResult, which fills
        // Constants and starts ImageEditingActivity; Robolectric records that start for the next
        // line.
        launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class,
                launcher.getNextStartedActivity()).setup().get();
        // Idling the main looper runs any work the editor posted during setup before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    // A 120x80 JPEG with a colour gradient.
    public static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 80; y++)
                bitmap.setPixel(x, y, Color.rgb(x * 2, y * 3, 200 - x));
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return Uri.fromFile(file);
    }

    public static ImageEditingActivity open() throws Exception {
        return open(photo());
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Equal down and event times with meta state 0 make a single-pointer event at view
        // coordinates x and y.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static ImageView photoView(Activity editor) {
        // The photo view is taken to be the first child of fl_gallery_img.
        return (ImageView) ((ViewGroup) editor.findViewById(R.id.fl_gallery_img)).getChildAt(0);
    }

    public static Bitmap bitmapOf(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    public static boolean showsResource(View imageView, int res) {
        // sameAs compares size, config and pixels, so this is true only when the view shows a
        // bitmap equal to a freshly decoded copy of the resource.
        return bitmapOf(imageView).sameAs(BitmapFactory.decodeResource(imageView.getResources(), res));
    }

    // The colour a view draws at one point.
    public static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at the same spot with no move in between count as a tap for
        // HorizontalListView, which then clicks the item under it.
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
