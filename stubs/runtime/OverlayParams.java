package runtime;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's overlay parameters: the background image's id and size.
 */
public class OverlayParams implements Parcelable {
    public final int imageId;
    public final int width;
    public final int height;

    public OverlayParams(int imageId, int width, int height) {
        this.imageId = imageId;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<OverlayParams> CREATOR = new Creator<OverlayParams>() {
        @Override
        public OverlayParams createFromParcel(Parcel source) {
            return new OverlayParams(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public OverlayParams[] newArray(int size) {
            return new OverlayParams[size];
        }
    };
}
