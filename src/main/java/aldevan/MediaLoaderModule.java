/*
 * A GlideModule that leaves the builder's options untouched and puts two Uri-to-InputStream loader
 * factories ahead of Glide's own.
 */
package aldevan;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Registers the media-store loaders with the app's Glide; named in the manifest's meta-data.
 */
public class MediaLoaderModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(Uri.class, InputStream.class, new ImageUriLoader.Factory(context));
        // Prepended after the image factory, so for a Uri the video factory is asked first.
        registry.prepend(Uri.class, InputStream.class, new VideoUriLoader.Factory(context));
    }
}
