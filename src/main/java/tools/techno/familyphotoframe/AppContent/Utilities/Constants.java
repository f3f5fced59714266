/*
 * Static fields that carry the photo, the selected frame, the text bitmap and the text opacity
 * from one activity to another.
 */
package tools.techno.familyphotoframe.AppContent.Utilities;

import android.graphics.Bitmap;

// Values handed from one screen to the next.
public class Constants {
    public static Bitmap galleryBitmap;
    public static int selectedFrameRes;
    public static int selectedFramePosition;
    public static Bitmap textBitmap;
    public static int textOpacity;
}
