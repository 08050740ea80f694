package garmeTo;

import textButton.Renderer;
import textButton.StateOwner;

public abstract class SourceFactory {

    /**
     * T must be both a Renderer and a StateOwner. Its state is read once, here, and passed with
     * it.
     */
    public static <T extends Renderer & StateOwner>SourceFactory create(final T renderer){
        return new SourceFactoryImpl(renderer , renderer.getState());
    }

}
