/*
 * Adapter over ThumbnailItem entries that draws each thumbnail in a new padded ImageView and
 * colours the background of the item at selectedPosition. setSelectedPosition only stores the
 * index, so callers must tell the adapter its data changed before the highlight moves.
 */
package tools.techno.familyphotoframe.AppContent.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import tools.techno.familyphotoframe.R;
import tools.techno.familyphotoframe.AppContent.models.ThumbnailItem;

// Shows each item's thumbnail and marks the selected one in selecter_color.
public class ThumbnailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ThumbnailItem> items;
    /**
     * -1 means nothing is selected, because no position can match it.
     */
    private int selectedPosition = -1;

    public ThumbnailAdapter(Context context, ArrayList<ThumbnailItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(context);
        thumb.setPadding(8, 8, 8, 8);
        thumb.setImageResource(items.get(position).getThumb());
        // Every other item gets a transparent background, which reads back as colour 0.
        thumb.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return thumb;
    }
}
