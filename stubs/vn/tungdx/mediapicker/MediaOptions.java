/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): what a picker may show. */
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** What a picker may show and what is already picked. A new instance allows photos only. */
public class MediaOptions implements Parcelable {
    /**
     * Plain public fields with no Builder; the library's MediaOptions is made through
     * MediaOptions.Builder.
     */
    public boolean photosAllowed = true;
    public boolean videosAllowed;
    public List<MediaItem> selectedItems = new ArrayList<>();

    public MediaOptions() {
    }

    protected MediaOptions(Parcel in) {
        this.photosAllowed = in.readInt() != 0;
        this.videosAllowed = in.readInt() != 0;
        this.selectedItems = in.createTypedArrayList(MediaItem.CREATOR);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photosAllowed ? 1 : 0);
        dest.writeInt(videosAllowed ? 1 : 0);
        dest.writeTypedList(selectedItems);
    }
}
