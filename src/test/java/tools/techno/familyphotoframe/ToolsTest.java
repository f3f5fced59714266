/*
 * Checks the editor's frame, adjust and effect tools through Robolectric. It taps the horizontal
 * tool rows at offsets computed from the row height, as if each item were square. Choices are read
 * back from the photo and frame views, highlighting from item backgrounds, and the adjust bars
 * from the photo's colour filter. Effects finish later, so applyEffect advances the main looper's
 * clock before reading the photo.
 */
package tools.techno.familyphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Jobs 2 (frame), 3 (adjust) and 4 (effect).
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * An item counts as highlighted only when its background is a ColorDrawable of selecter_color;
     * any other drawable makes the cast throw.
     */
    private static boolean highlighted(View item) {
        return ((ColorDrawable) item.getBackground()).getColor()
                == item.getResources().getColor(R.color.selecter_color);
    }

    @Test
    public void tappedFrameShowsOverThePhotoAndIsHighlighted() throws Exception {
        ImageEditingActivity editor = Editor.open();
        ViewGroup frames = (ViewGroup) editor.findViewById(R.id.hlv_frame);
        Editor.click(editor, R.id.frame);
        assertEquals(View.GONE, frames.getVisibility());
        Editor.click(editor, R.id.frame);
        assertEquals(View.VISIBLE, frames.getVisibility());

        int item = frames.getHeight();
        // 2.5 row heights is the middle of the third item, index 2, which should show frm_3.
        Editor.tap(frames, 2.5f * item, item / 2);
        assertTrue(Editor.showsResource(editor.findViewById(R.id.frame_img), R.drawable.frm_3));
        assertTrue(highlighted(frames.getChildAt(2)));
        assertFalse(highlighted(frames.getChildAt(0)));

        // A drag scrolls the row by two items and clicks nothing; a tap then hits frame 5.
        Editor.touch(frames, MotionEvent.ACTION_DOWN, 3 * item, 10);
        Editor.touch(frames, MotionEvent.ACTION_MOVE, item, 10);
        Editor.touch(frames, MotionEvent.ACTION_UP, item, 10);
        // Runs pending main-thread work, so a click the drag had posted would land before the
        // highlight is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(highlighted(frames.getChildAt(2)));
        // Children keep their frame positions while the row scrolls, so this screen x now falls on
        // content x 4.5 items, child 4.
        Editor.tap(frames, 2.5f * item, item / 2);
        assertTrue(Editor.showsResource(editor.findViewById(R.id.frame_img), R.drawable.frm_5));
        assertTrue(highlighted(frames.getChildAt(4)));
    }

    @Test
    public void brightnessBarFiltersThePhotoWithAllThreeBars() throws Exception {
        ImageEditingActivity editor = Editor.open();
        Editor.click(editor, R.id.adjust);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_adjust).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(150);

        // ColorMatrix rows give R, G, B and A as four weights plus an offset, so each channel
        // becomes 0.75 times itself plus 50; red 100 gives 125.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) Editor.photoView(editor).getColorFilter()).getColorMatrix(matrix);
        // contrast 0.75, brightness +50, saturation 1.0 (no change)
        assertArrayEquals(new float[]{
                0.75f, 0, 0, 0, 50,
                0, 0.75f, 0, 0, 50,
                0, 0, 0.75f, 0, 50,
                0, 0, 0, 1, 0}, matrix.getArray(), 0.001f);
    }

    /**
     * Expects the progress panel right after the tap; by two seconds of looper time the effect
     * must be applied and the panel hidden.
     */
    static Bitmap applyEffect(ImageEditingActivity editor, int n) {
        ViewGroup effects = (ViewGroup) editor.findViewById(R.id.hlv_effect);
        Editor.tap(effects, (n + 0.5f) * effects.getHeight(), 10);
        View progress = editor.findViewById(R.id.llProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, progress.getVisibility());
        return Editor.bitmapOf(Editor.photoView(editor));
    }

    @Test
    public void effectsFilterACopyOfThePhotoAndEffectZeroRestoresIt() throws Exception {
        ImageEditingActivity editor = Editor.open();
        Editor.click(editor, R.id.effect);
        Bitmap first = applyEffect(editor, 1);
        Bitmap second = applyEffect(editor, 2);
        // A filtered result differing from the gallery bitmap shows that the gallery bitmap was
        // not filtered in place.
        assertFalse(first.sameAs(Constants.galleryBitmap));
        assertFalse(second.sameAs(Constants.galleryBitmap));
        assertFalse(second.sameAs(first));
        // Effect 0 gives back the very same gallery bitmap object, not a copy.
        assertSame(Constants.galleryBitmap, applyEffect(editor, 0));

        // a filter, then the original within the two seconds: the original stays
        ViewGroup effects = (ViewGroup) editor.findViewById(R.id.hlv_effect);
        // Effect 3 is tapped without waiting, and the call below picks effect 0 before its two
        // seconds run out.
        Editor.tap(effects, 3.5f * effects.getHeight(), 10);
        assertSame(Constants.galleryBitmap, applyEffect(editor, 0));
    }
}
