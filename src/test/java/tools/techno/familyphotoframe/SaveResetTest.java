/*
 * Drives save, share and reset through the editor's buttons and checks what each produces. That
 * covers the saved JPEG on external storage, the media scanner broadcast, the share screen and its
 * send intent, and the editor state that the reset dialog keeps or restores. Each test starts a
 * fresh editor on the generated gradient photo through Editor.open.
 */
package tools.techno.familyphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;
import tools.techno.familyphotoframe.AppContent.Activities.ShareActivity;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Jobs 8 (reset) and 9 (save and share).
@RunWith(RobolectricTestRunner.class)
public class SaveResetTest {

    @Test
    public void saveWritesTheEditingAreaAndShareSendsIt() throws Exception {
        ImageEditingActivity editor = Editor.open();
        Editor.click(editor, R.id.save);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Family Photo Frame").listFiles();
        // A single save must leave exactly one file in the folder, named with a .jpg ending.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(360, picture.getWidth());
        assertEquals(360, picture.getHeight());
        int edge = picture.getPixel(3, 180);
        assertTrue(Color.red(edge) > 180 && Color.green(edge) < 80);

        Uri file = Uri.fromFile(saved[0]);
        // The first broadcast must be the media scan, and it must name the same file URI that is
        // shared later.
        Intent scan = shadowOf(editor).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file, scan.getData());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // assertSame checks that the share screen shows the very bitmap object held in
        // ImageEditingActivity.resultBitmap.
        assertSame(ImageEditingActivity.resultBitmap, Editor.bitmapOf(share.findViewById(R.id.iv_result)));
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent in EXTRA_INTENT, so the test unpacks it from there
        // to check the action, type and stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedSaveOpensNoShareScreen() throws Exception {
        ImageEditingActivity editor = Editor.open();
        // a file where the folder should be, so the picture can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Family Photo Frame").createNewFile());
        Editor.click(editor, R.id.save);
        // A save that cannot write must start no activity and send no broadcast, and must show a
        // toast instead.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(editor).getBroadcastIntents().isEmpty());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the reset dialog, presses the given button on the latest alert dialog, then idles the
     * looper so the choice takes effect before the checks.
     */
    private static void reset(ImageEditingActivity editor, int button) {
        Editor.click(editor, R.id.reset);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int progress(ImageEditingActivity editor, int id) {
        return ((SeekBar) editor.findViewById(id)).getProgress();
    }

    @Test
    public void resetNoKeepsTheEditsAndYesRestoresTheStart() throws Exception {
        ImageEditingActivity editor = Editor.open();
        ViewGroup frames = (ViewGroup) editor.findViewById(R.id.hlv_frame);
        // A tap 2.5 heights from the left lands on item index 2, because the squares are as wide
        // as the strip is tall; the test later expects frm_3 there.
        Editor.tap(frames, 2.5f * frames.getHeight(), 10);
        // A frame, a sticker, a saturation value and an effect are applied so that both dialog
        // answers can be checked against all four.
        StickerTest.addSticker(editor, 0);
        Editor.click(editor, R.id.adjust);
        ((SeekBar) editor.findViewById(R.id.seek_saturation)).setProgress(10);
        Editor.click(editor, R.id.effect);
        Bitmap effect = ToolsTest.applyEffect(editor, 3);
        ViewGroup stickers = (ViewGroup) editor.findViewById(R.id.fl_sticker);

        reset(editor, DialogInterface.BUTTON_NEGATIVE);
        // After the negative answer, the photo must still be the exact effect bitmap and every
        // other edit must remain.
        assertSame(effect, Editor.bitmapOf(Editor.photoView(editor)));
        assertTrue(Editor.showsResource(editor.findViewById(R.id.frame_img), R.drawable.frm_3));
        assertEquals(1, stickers.getChildCount());
        assertEquals(10, progress(editor, R.id.seek_saturation));

        reset(editor, DialogInterface.BUTTON_POSITIVE);
        // After the positive answer, the photo view shows Constants.galleryBitmap again, frame 1
        // returns, the stickers are gone and the three bars are back at 100, 75 and 256.
        assertSame(Constants.galleryBitmap, Editor.bitmapOf(Editor.photoView(editor)));
        assertTrue(Editor.showsResource(editor.findViewById(R.id.frame_img), R.drawable.frm_1));
        assertEquals(0, stickers.getChildCount());
        assertEquals(100, progress(editor, R.id.seek_brightness));
        assertEquals(75, progress(editor, R.id.seek_contrast));
        assertEquals(256, progress(editor, R.id.seek_saturation));
    }
}
