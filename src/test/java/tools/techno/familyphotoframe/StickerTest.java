/*
 * Drives the photo editor through Robolectric to test stickers, photo gestures and the text
 * screen. Clicks and touches go through the Editor helpers, and results are read back from views,
 * pixels and Constants.textBitmap. Sticker tests start with addSticker; text tests reach
 * AddTextActivity through openTextScreen and hand its result back to the editor with
 * receiveResult.
 */
package tools.techno.familyphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tools.techno.familyphotoframe.AppContent.Activities.AddTextActivity;
import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Jobs 5 (stickers), 6 (move and zoom the photo) and 7 (text). A 64 px sticker sits centred
// in the 360 px editing area, its delete control at (148, 148) drawn red when selected.
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Taps the nth sticker at (n + 0.5) row heights, which assumes square items as wide as the row
     * is tall: with an 80 px row, n = 1 taps x 120, the middle of the second item. The newest
     * sticker is the layer's last child, so that child is returned.
     */
    static View addSticker(ImageEditingActivity editor, int n) {
        Editor.click(editor, R.id.sticker);
        ViewGroup list = (ViewGroup) editor.findViewById(R.id.hlv_sticker);
        Editor.tap(list, (n + 0.5f) * list.getHeight(), 10);
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.fl_sticker);
        return layer.getChildAt(layer.getChildCount() - 1);
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        Editor.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Editor.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        Editor.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void stickerIsAddedSelectedAndDeletedFromItsControl() throws Exception {
        ImageEditingActivity editor = Editor.open();
        View area = editor.findViewById(R.id.fl_main);
        View sticker = addSticker(editor, 0);
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.fl_sticker)).getChildCount());
        // The delete control is the top-left corner, 180 - 64 / 2 = 148 on both axes, and red
        // there means the new sticker starts selected.
        assertEquals(Color.RED, Editor.pixel(sticker, 148, 148));
        Editor.tap(area, 148, 148);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.fl_sticker)).getChildCount());
    }

    @Test
    public void tappingAnotherStickerSelectsItAndItsCornerScalesIt() throws Exception {
        ImageEditingActivity editor = Editor.open();
        View area = editor.findViewById(R.id.fl_main);
        View first = addSticker(editor, 0);
        View second = addSticker(editor, 1);
        assertNotEquals(Color.RED, Editor.pixel(first, 148, 148));
        // The drag starts where both stickers overlap but moves only the selected second one, 100
        // px right, so its control goes from x 148 to 248.
        drag(area, 180, 180, 280, 180);
        assertEquals(Color.RED, Editor.pixel(second, 248, 148));

        // The second sticker now spans 248 to 312, so this tap hits only the first and selects it.
        Editor.tap(area, 180, 180);
        assertEquals(Color.RED, Editor.pixel(first, 148, 148));
        assertNotEquals(Color.RED, Editor.pixel(second, 248, 148));
        // Dragging the scale control twice as far from the centre doubles the sticker.
        drag(area, 212, 212, 244, 244);
        // The scale control at the bottom-right corner, 180 + 32 = 212, moves from 32 to 64 px off
        // the centre on each axis, so the sticker becomes 128 px and its delete control sits at
        // 180 - 64 = 116.
        assertEquals(Color.RED, Editor.pixel(first, 116, 116));
    }

    /**
     * Both pointers lie on y 300 at x = 180 ± spread, so the finger gap is twice the spread and
     * the midpoint stays at (180, 300); spread 20 puts them at 160 and 200.
     */
    private static void pinch(View view, int action, float spread) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 180 - spread;
        coords[1].x = 180 + spread;
        coords[0].y = coords[1].y = 300;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void touchOnThePhotoDeselectsAndMovesOrZoomsIt() throws Exception {
        ImageEditingActivity editor = Editor.open();
        View area = editor.findViewById(R.id.fl_main);
        View sticker = addSticker(editor, 0);
        // (20, 20) lies outside the sticker's 148 to 212 square, so the drag hits the photo,
        // clears the selection and shifts the photo by (40, 30).
        drag(area, 20, 20, 60, 50);
        assertNotEquals(Color.RED, Editor.pixel(sticker, 148, 148));
        View photo = Editor.photoView(editor);
        assertEquals(40, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);

        Editor.touch(area, MotionEvent.ACTION_DOWN, 160, 300);
        // The index shift marks pointer 1 as the finger going down; pointer 0 stays at the earlier
        // (160, 300).
        pinch(area, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20);
        // The gap grows from 40 to 80 px, giving scale 2; the midpoint stays at x 180, so the
        // translation from the drag stays 40.
        pinch(area, MotionEvent.ACTION_MOVE, 40);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(40, photo.getTranslationX(), 0.01);
    }

    /**
     * The editor's start request is read from its shadow, and its intent builds the text screen up
     * to the resumed state.
     */
    private static AddTextActivity openTextScreen(ImageEditingActivity editor) {
        Editor.click(editor, R.id.text);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        return Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
    }

    @Test
    public void typedTextComesBackAsASelectedStickerAtItsOpacity() throws Exception {
        ImageEditingActivity editor = Editor.open();
        AddTextActivity screen = openTextScreen(editor);
        ((EditText) screen.findViewById(R.id.et_text)).setText("Hello");
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(128);
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // These sizes are read before the result reaches the editor, because the checks below
        // expect Constants.textBitmap to be twice as wide and tall afterwards.
        int width = Constants.textBitmap.getWidth(), height = Constants.textBitmap.getHeight();

        // Robolectric matches this intent to the editor's earlier request to deliver request code
        // 111, with no data intent.
        shadowOf(editor).receiveResult(new Intent(editor, AddTextActivity.class), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.fl_sticker);
        assertEquals(1, layer.getChildCount());
        Bitmap text = Constants.textBitmap;
        assertEquals(2 * width, text.getWidth());
        assertEquals(2 * height, text.getHeight());
        int alpha = 0;
        for (int x = 0; x < text.getWidth(); x++)
            for (int y = 0; y < text.getHeight(); y++)
                alpha = Math.max(alpha, Color.alpha(text.getPixel(x, y)));
        assertEquals(128, alpha, 2);
        // A 2w by 2h sticker centred at 180 has its top-left delete control at (180 - w, 180 - h);
        // w = 50 gives x 130.
        assertEquals(Color.RED, Editor.pixel(layer.getChildAt(0), 180 - width, 180 - height));
    }

    @Test
    public void emptyTextIsRefusedAndBackAddsNothing() throws Exception {
        ImageEditingActivity editor = Editor.open();
        AddTextActivity screen = openTextScreen(editor);
        screen.findViewById(R.id.btn_done).performClick();
        assertFalse(screen.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, AddTextActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.fl_sticker)).getChildCount());
    }
}
