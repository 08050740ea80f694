/*
 * Lets Glide load MediaStore image Uris as InputStreams through ThumbFetcher's image fetcher, only
 * for requests that MediaStoreUtil counts as thumbnail size. Glide asks handles() whether a Uri is
 * a non-video MediaStore Uri, then calls buildLoadData for each request; the nested Factory builds
 * each loader from the Context it holds.
 */
package aldevan;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public class ImageUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public ImageUriLoader(Context context) {
        // Keeps the application context rather than the one passed in, so a loader built from an
        // Activity does not hold that Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        if (!MediaStoreUtil.isThumbnailSize(width, height)) {
            // Null tells Glide this loader cannot serve the request, so other loaders registered
            // for Uri are tried instead.
            return null;
        }
        // The cache key is built from the Uri alone, so the requested width and height do not
        // change it.
        return new ModelLoader.LoadData<>(new ObjectKey(uri),
                ThumbFetcher.buildImageFetcher(context, uri));
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri) && !MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /**
     * Factory for creating {@link ImageUriLoader}s from {@link
     * Uri} models.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
