package garmeTo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class SourceFactory {

    /**
     * T must be both a LifecycleOwner and a ViewModelStoreOwner. Its state is read once, here, and passed with
     * it.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner>SourceFactory create(final T renderer){
        return new SourceFactoryImpl(renderer , renderer.getViewModelStore());
    }

}
