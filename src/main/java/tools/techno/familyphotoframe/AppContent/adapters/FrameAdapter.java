/*
 * Behaves exactly like ThumbnailAdapter; only the type differs, so thumbnails, highlight and ids
 * are unchanged.
 */
package tools.techno.familyphotoframe.AppContent.adapters;

import android.content.Context;

import java.util.ArrayList;

import tools.techno.familyphotoframe.AppContent.models.ThumbnailItem;

public class FrameAdapter extends ThumbnailAdapter {
    public FrameAdapter(Context context, ArrayList<ThumbnailItem> items) {
        super(context, items);
    }
}
