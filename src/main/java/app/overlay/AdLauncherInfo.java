/*
 * Carries one URL string across a Parcel; writeToParcel and createFromParcel each handle only that
 * string, so any added field must be written and read in the same order.
 */
package app.overlay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the launcher opens for an overlay: the ad's landing page URL.
 */
public final class AdLauncherInfo implements Parcelable {
  public final String url;

  public AdLauncherInfo(String url) {
    this.url = url;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
  }

  /**
   * Android finds a Parcelable's factory by this exact field name.
   */
  public static final Creator<AdLauncherInfo> CREATOR = new Creator<AdLauncherInfo>() {
    @Override
    public AdLauncherInfo createFromParcel(Parcel source) {
      return new AdLauncherInfo(source.readString());
    }

    @Override
    public AdLauncherInfo[] newArray(int size) {
      return new AdLauncherInfo[size];
    }
  };
}
