/*
 * Adapter over a list of drawable resource ids. It builds a new padded ImageView for each item and
 * uses the position as the item id, and unlike ThumbnailAdapter it marks no selection.
 */
package tools.techno.familyphotoframe.AppContent.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// Shows each sticker drawable.
public class StickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call creates a new view; HorizontalListView passes null
        // anyway and calls this only when the data changes.
        ImageView sticker = new ImageView(context);
        sticker.setPadding(8, 8, 8, 8);
        sticker.setImageResource(stickers.get(position));
        return sticker;
    }
}
