/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): the host of a media grid. */
package vn.tungdx.mediapicker;

import java.util.List;

public interface MediaSelectedListener {
    /** The grid picked these items. */
    void onMediaSelected(List<MediaItem> items);

    /** The selection changed; the host updates its controls. */
    void onSelectionChanged();
}
