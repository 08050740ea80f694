package a4;

import android.os.RemoteException;

import java.util.List;

import d3.j_2;
import nativeads.LoadedNativeAd;

/**
 * Stand-in for Google Mobile Ads' loaded native ad (minified name): the texts in {@link #a},
 * the images in {@link #b}, the icon in {@link #c}.
 */
public class o4_2 extends LoadedNativeAd {
    /** The ad's texts: headline n(), body o(), call to action p(). */
    public interface Texts {
        String n() throws RemoteException;

        String o() throws RemoteException;

        String p() throws RemoteException;
    }

    public final Texts a;
    public final List<q2_2> b;
    public final q2_2 c;
    public final String price;
    public final Double stars;
    public final String store;
    public final String advertiser;
    public final j_2 video;

    public o4_2(Texts a, List<q2_2> b, q2_2 c, String price, Double stars, String store,
            String advertiser, j_2 video) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.price = price;
        this.stars = stars;
        this.store = store;
        this.advertiser = advertiser;
        this.video = video;
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public String c() {
        return price;
    }

    @Override
    public Double d() {
        return stars;
    }

    @Override
    public String e() {
        return store;
    }

    @Override
    public j_2 f() {
        return video;
    }
}
