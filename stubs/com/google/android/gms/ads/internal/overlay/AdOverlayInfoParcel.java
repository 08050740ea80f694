package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import adscore.ContentInfo;
import app.overlay.AdLauncherInfo;
import app.overlay.OverlayCallback;
import app.overlay.OverlayInfoCreator;
import parcel.ParcelReader;
import runtime.OverlayParams;
import wrapper.Wrapper;

/**
 * Stand-in for Google Mobile Ads' overlay info: what the ad activity (the host) hands its overlay
 * in its intent, as {@link #EXTRA}. Fields 2 to 18 (15 unused) come in the field-header parcel
 * format (see ParcelReader); this stand-in keeps the ones the overlay reads: b (2) the launcher
 * info, c (3) the opened listener, d (4) the overlay callback, j (10) the launch listener and
 * p (17) the overlay parameters, each binder carrying a Wrapper.
 */
public class AdOverlayInfoParcel implements Parcelable {
    public static final String EXTRA = "com.google.android.gms.ads.internal.overlay.AdOverlayInfo";

    /** Told when the overlay opens. */
    public interface OpenedListener {
        void onOpened();
    }

    public final AdLauncherInfo b;
    public final OpenedListener c;
    public final OverlayCallback d;
    public final Object j;
    public final OverlayParams p;

    public AdOverlayInfoParcel(AdLauncherInfo launcherInfo, IBinder opened, IBinder callback, IBinder binder5,
            IBinder binder6, String text7, boolean flag8, String text9, IBinder launchListener, int value11,
            int value12, String text13, ContentInfo contentInfo, String text16, OverlayParams params,
            IBinder binder18) {
        b = launcherInfo;
        c = (OpenedListener) Wrapper.unwrap(opened);
        d = (OverlayCallback) Wrapper.unwrap(callback);
        j = Wrapper.unwrap(launchListener);
        p = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int end = begin(dest, ParcelReader.OBJECT_HEADER);
        if (b != null) {
            int field = begin(dest, 2);
            b.writeToParcel(dest, flags);
            finish(dest, field);
        }
        writeBinder(dest, 3, c);
        writeBinder(dest, 4, d);
        writeBinder(dest, 10, j);
        if (p != null) {
            int field = begin(dest, 17);
            p.writeToParcel(dest, flags);
            finish(dest, field);
        }
        finish(dest, end);
    }

    /** Writes a header with the long size form; returns where the data starts. */
    private static int begin(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Puts the size of the data written since start into its header. */
    private static void finish(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    private static void writeBinder(Parcel dest, int id, Object value) {
        if (value != null) {
            int field = begin(dest, id);
            dest.writeStrongBinder(new Wrapper(value));
            finish(dest, field);
        }
    }

    public static final Creator<AdOverlayInfoParcel> CREATOR = new OverlayInfoCreator();
}
