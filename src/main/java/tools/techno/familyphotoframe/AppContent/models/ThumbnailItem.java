/*
 * Holds two drawable resource ids. The one-argument constructor leaves frame at Java's default 0,
 * so getFrameRes returns 0 for such items.
 */
package tools.techno.familyphotoframe.AppContent.models;

// One entry of the frame or effect list: the thumbnail shown, and the frame it puts on the photo.
public class ThumbnailItem {
    private int thumb;
    private int frame;

    public ThumbnailItem(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public ThumbnailItem(int thumb) {
        this.thumb = thumb;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrameRes() {
        return frame;
    }
}
