/*
 * Rebuilds an AdOverlayInfoParcel from a parcel written as a run of tagged fields. The object
 * header gives the end position, and each field header then selects which of sixteen local values
 * it fills. Fields may arrive in any order, and any field that is absent keeps its default of
 * null, false or 0. After the loop, finishHeader is called with the end position, and then all the
 * values go to the constructor in a fixed order.
 */
package app.overlay;

import adscore.ContentInfo;
import parcel.ParcelReader;
import runtime.OverlayParams;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayInfoCreator implements Parcelable.Creator<AdOverlayInfoParcel> {

  @Override
  public final AdOverlayInfoParcel createFromParcel(Parcel parcel) {
    // The result is the data position where this object's fields stop, and the loop reads headers
    // until the parcel reaches it.
    int end = ParcelReader.validateObjectHeader(parcel);
    AdLauncherInfo adLauncherInfo = null;
    IBinder binder3 = null;
    IBinder binder4 = null;
    IBinder binder5 = null;
    IBinder binder6 = null;
    String text7 = null;
    boolean flag8 = false;
    String text9 = null;
    IBinder binder10 = null;
    int value11 = 0;
    int value12 = 0;
    String text13 = null;
    ContentInfo contentInfo = null;
    String text16 = null;
    OverlayParams adOverlayParams = null;
    IBinder binder18 = null;
    // Each pass consumes one header int, and the ParcelReader call chosen below must consume that
    // field's payload so that the next pass starts on the following header.
    while (parcel.dataPosition() < end) {
      int readHeader = parcel.readInt();
      // The low 16 bits of the header hold the field id.
      switch (0xFFFF & readHeader) {
        case 2:
          adLauncherInfo = ParcelReader.createParcelable(
              parcel, readHeader, AdLauncherInfo.CREATOR);
          break;
        case 3:
          binder3 = ParcelReader.createBinder(parcel, readHeader);
          break;
        case 4:
          binder4 = ParcelReader.createBinder(parcel, readHeader);
          break;
        case 5:
          binder5 = ParcelReader.createBinder(parcel, readHeader);
          break;
        case 6:
          binder6 = ParcelReader.createBinder(parcel, readHeader);
          break;
        case 7:
          text7 = ParcelReader.readString(parcel, readHeader);
          break;
        case 8:
          flag8 = ParcelReader.createBoolean(parcel, readHeader);
          break;
        case 9:
          text9 = ParcelReader.readString(parcel, readHeader);
          break;
        case 10:
          binder10 = ParcelReader.createBinder(parcel, readHeader);
          break;
        case 11:
          value11 = ParcelReader.createInt(parcel, readHeader);
          break;
        case 12:
          value12 = ParcelReader.createInt(parcel, readHeader);
          break;
        case 13:
          text13 = ParcelReader.readString(parcel, readHeader);
          break;
        case 14:
          contentInfo = ParcelReader.createParcelable(
              parcel, readHeader, ContentInfo.CREATOR);
          break;
        case 16:
          text16 = ParcelReader.readString(parcel, readHeader);
          break;
        case 17:
          adOverlayParams = ParcelReader.createParcelable(
              parcel, readHeader, OverlayParams.CREATOR);
          break;
        case 18:
          binder18 = ParcelReader.createBinder(parcel, readHeader);
          break;
        // Ids 1 and 15, and any id above 18, land here and are handed to skipUnknownField so that
        // the position moves past them.
        default:
          ParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    ParcelReader.finishHeader(parcel, end);
    // The argument order must match the constructor's parameters; ids 14 and 16 sit next to each
    // other because no id 15 is read.
    return new AdOverlayInfoParcel(
        adLauncherInfo, binder3, binder4, binder5, binder6, text7, flag8, text9, binder10, value11, value12,
            text13, contentInfo, text16, adOverlayParams, binder18);
  }

  @Override
  public final AdOverlayInfoParcel[] newArray(int i) {
    // A standard Parcelable.Creator array factory that returns an array of nulls of the requested
    // length.
    return new AdOverlayInfoParcel[i];
  }
}
