/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): a cropped item is ready. */
package vn.tungdx.mediapicker;

public interface CropListener {
    void onCropped(MediaItem item);
}
