/*
 * Rebuilds every child view from the adapter when a new adapter is set or its data changes, then
 * on each layout places the children as squares shifted left by scrollOffset. Touch handling only
 * changes scrollOffset and requests layout, so onLayout is the single place where children are
 * positioned. A tap is turned back into an item index using the touch x and the offset.
 */
package tools.techno.familyphotoframe.AppContent.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// Lays its adapter's views out in one row of squares as tall as the list. A horizontal drag
// scrolls the row and a tap clicks the item under it.
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    private float downX, lastX;
    /**
     * dataChanged is set by the observer and by setAdapter, and cleared by onLayout once the
     * children have been rebuilt.
     */
    private boolean dragging, dataChanged;

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null)
            return;
        // The items' views are made again only when the data changes; a scroll just moves them.
        if (dataChanged) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++)
                addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
            dataChanged = false;
        }
        int size = bottom - top;
        // Clamps the offset between 0 and the row width minus the view width; for example, 14
        // squares of 100 in a 1080-wide view allow 0 to 320. When the row is narrower than the
        // view the upper bound is negative, and max then makes the offset 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, getChildCount() * size - (right - left)));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            int x = i * size - scrollOffset;
            child.layout(x, 0, x + size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves beyond the touch slop from the down
                // point, and it stays on until the next down.
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    dragging = true;
                if (dragging) {
                    // Moving the finger right lowers the offset, which brings earlier items into
                    // view.
                    scrollOffset -= (int) (event.getX() - lastX);
                    lastX = event.getX();
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each square is as wide as the view is tall, so dividing the content x by the
                // height gives the index; for example, height 100, x 250 and offset 0 pick item 2.
                int position = (int) (event.getX() + scrollOffset) / getHeight();
                if (!dragging && adapter != null && position < adapter.getCount())
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                break;
        }
        return true;
    }
}
