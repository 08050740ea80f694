package garmeTo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

/**
 * The SourceFactory that create(owner) gives: bound to the owner and the store read from it.
 */
public class SourceFactoryImpl extends SourceFactory {
    public final LifecycleOwner owner;
    public final ViewModelStore store;

    /**
     * Keeps the owner and store as passed and reads nothing from them here.
     */
    public SourceFactoryImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }
}
