/*
 * Keeps the sticker's whole placement in one Matrix, which drawing, hit testing and the control
 * positions all map through. Gestures only post translate, scale and rotate operations onto it.
 * The bitmap is centred lazily on the first draw or touch once the view has a width, because the
 * size is unknown at construction. Delete, select and bring-to-front requests go to an
 * OperationListener, which must be set before the view is touched; the view never changes its own
 * edit mode.
 */
package tools.techno.familyphotoframe.AppContent.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// Shows one bitmap through a matrix. In edit mode it draws a border with a delete control at the
// top-left corner and a scale-and-rotate control at the bottom-right corner.
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView sticker);

        void onTop(StickerView sticker);
    }

    /**
     * DRAG moves the matrix by finger deltas, ZOOM scales and rotates about the centre, and NONE
     * ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    /**
     * placed stays false until placeInCentre has run on a laid-out view; setBitmap clears it, so a
     * new bitmap is centred again and earlier moves are discarded.
     */
    private boolean inEdit, placed;
    private OperationListener operationListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float controlRadius;
    private int mode = NONE;
    /**
     * lastX and lastY are updated after every event, so a DRAG move always uses only the step
     * since the previous event.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The bitmap's corners on the view, clockwise from top-left, and its centre last.
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    private void placeInCentre() {
        if (!placed && getWidth() > 0) {
            // setTranslate replaces the whole matrix, dropping any earlier scale or rotation; for
            // example, a 100x50 bitmap in a 300x200 view starts at (100, 75).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        placeInCentre();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit)
            return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        // Steps through the corners in pairs of indices, wrapping with % 8 so the last side joins
        // the bottom-left corner back to the top-left.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], controlRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], controlRadius, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is 1.5 times the drawn radius, which makes the small control circles easier
        // to hit.
        return Math.hypot(x - px, y - py) <= controlRadius * 1.5;
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels through the inverse matrix, so the bounds test
        // still works for rotated and scaled stickers.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        placeInCentre();
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The control checks come first and need edit mode, so on a selected sticker a
                // touch on the delete corner deletes it even where the corner overlaps the bitmap.
                if (inEdit && near(x, y, p[0], p[1])) {
                    operationListener.onDeleteClick();
                    return true;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    mode = ZOOM;
                    // Distance and angle are measured from the sticker's centre, which stays fixed
                    // during ZOOM because scaling and rotation both pivot on it.
                    lastDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit)
                        operationListener.onEdit(this);
                    operationListener.onTop(this);
                } else {
                    // Returning false on a down outside the bitmap lets the parent offer the touch
                    // to the views below this one.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float distance = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    if (lastDistance > 0)
                        matrix.postScale(distance / lastDistance, distance / lastDistance, p[8], p[9]);
                    // atan2 wraps at ±180 degrees, so crossing that line gives a step near 360,
                    // and rotating by that amount looks the same as the small step it stands for.
                    matrix.postRotate(angle - lastAngle, p[8], p[9]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
