package a4;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' native ad loader builder (minified name): collects the
 * listeners and options; r0() gives what the AdLoader (d3.c_2) is built from.
 */
public class gy1 {
    public final Context context;
    public final String adUnitId;
    public v4_2 nativeListener;
    public f2_2 options;
    public ex1 adListener;

    public gy1(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void a(v4_2 nativeListener) throws RemoteException {
        this.nativeListener = nativeListener;
    }

    public void a(f2_2 options) throws RemoteException {
        this.options = options;
    }

    public void b(ex1 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public gy1 r0() throws RemoteException {
        return this;
    }
}
