/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): what a picker may show. */
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** f: photos allowed, g: videos allowed, l: items already selected. A new instance allows photos only. */
public class MediaOptions implements Parcelable {
    public boolean f = true;
    public boolean g;
    public List<MediaItem> l = new ArrayList<>();

    public MediaOptions() {
    }

    protected MediaOptions(Parcel in) {
        this.f = in.readInt() != 0;
        this.g = in.readInt() != 0;
        this.l = in.createTypedArrayList(MediaItem.CREATOR);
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
        dest.writeInt(f ? 1 : 0);
        dest.writeInt(g ? 1 : 0);
        dest.writeTypedList(l);
    }
}
