/*
 * Single-callback interface that ImageTouchListener calls on every photo touch.
 */
package tools.techno.familyphotoframe.AppContent.sticker;

// Takes the selected sticker out of edit mode.
public interface EditStateListener {
    void clearEditState();
}
