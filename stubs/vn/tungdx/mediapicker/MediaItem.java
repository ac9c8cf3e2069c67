/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): a picked photo or video. */
package vn.tungdx.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One picked item: its type (1 = photo, 2 = video) and its content Uri. */
public class MediaItem implements Parcelable {
    public int type;
    /**
     * One Uri only, where the library's MediaItem keeps the original Uri and the cropped Uri
     * apart.
     */
    public Uri uri;

    public MediaItem(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }

    protected MediaItem(Parcel in) {
        this.type = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uri, flags);
    }
}
