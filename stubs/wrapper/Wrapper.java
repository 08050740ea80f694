package wrapper;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the ad SDK's object wrapper: carries an object of this process as a binder.
 */
public class Wrapper extends Binder {
    public final Object object;

    public Wrapper(Object object) {
        this.object = object;
    }

    /** The wrapped object, or null for null or another binder. */
    public static Object unwrap(IBinder binder) {
        return binder instanceof Wrapper ? ((Wrapper) binder).object : null;
    }
}
