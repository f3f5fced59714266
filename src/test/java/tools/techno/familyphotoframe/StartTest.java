/*
 * Checks the start-up path and the back arrow. It covers the launcher's pick intent, the editor's
 * state right after a photo opens, and that a cancelled pick or a file that is not an image starts
 * no editor.
 */
package tools.techno.familyphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;
import tools.techno.familyphotoframe.AppContent.Activities.LauncherActivity;
import tools.techno.familyphotoframe.AppContent.Utilities.Constants;

// Job 1 (start and open a photo) and job 10 (back).
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensInTheEditorUnderFrameOne() throws Exception {
        // Editor.launch only runs setup, so the pick intent is still the next started activity at
        // this point.
        Intent pick = shadowOf(Editor.launch()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ImageEditingActivity editor = Editor.open();
        // Width 120 matches the image built by Editor.photo, which shows the picked file itself
        // was decoded into Constants.
        assertEquals(120, Constants.galleryBitmap.getWidth());
        assertSame(Constants.galleryBitmap, Editor.bitmapOf(Editor.photoView(editor)));
        View area = editor.findViewById(R.id.fl_main);
        // The editing area must span the full screen width and be square.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, area.getWidth());
        assertEquals(area.getWidth(), area.getHeight());
        assertTrue(Editor.showsResource(editor.findViewById(R.id.frame_img), R.drawable.frm_1));
        ViewGroup frames = (ViewGroup) editor.findViewById(R.id.hlv_frame);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // HorizontalListView adds one child per adapter item, so the child count equals the number
        // of frame thumbnails.
        assertEquals(14, frames.getChildCount());
        // Only the first thumbnail carries the selection colour; the second has colour 0, which is
        // Color.TRANSPARENT as set by ThumbnailAdapter.
        assertEquals(editor.getResources().getColor(R.color.selecter_color),
                ((ColorDrawable) frames.getChildAt(0).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) frames.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void cancelOrAFileThatIsNoImageOpensNoEditor() throws Exception {
        LauncherActivity launcher = Editor.launch();
        ShadowActivity shadow = shadowOf(launcher);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick still finishes the launcher, because onActivityResult always calls
        // finish.
        assertTrue(launcher.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        File text = File.createTempFile("note", ".txt");
        FileWriter writer = new FileWriter(text);
        writer.write("not a photo");
        writer.close();
        shadow = shadowOf(Editor.launch());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(text)));
        // The text file decodes to null, so the launcher shows a toast instead of starting the
        // editor.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void backArrowClosesTheEditor() throws Exception {
        ImageEditingActivity editor = Editor.open();
        assertFalse(editor.isFinishing());
        Editor.click(editor, R.id.iv_back);
        assertTrue(editor.isFinishing());
    }
}
