package aldevan;

import android.content.Context;
import android.net.Uri;

import options.LoadOptions;

import java.io.InputStream;

import fetching.ContentFetcher;
import keys.ModelKey;
import loading.DataLoader;
import loading.DataLoaderFactory;
import loading.LoaderRegistry;

import activeTextOverlay.MediaUris;

/**
 * Opens InputStreams for media image Uris. Video Uris are left to VideoUriLoader.
 */
public class ImageUriLoader implements DataLoader<Uri, InputStream> {

    public final Context context;

    public ImageUriLoader(Context context) {
        // Keeps the application context, so the loader does not retain an Activity passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public DataLoader.Result<InputStream> load(Uri uri, int width, int height, LoadOptions options) {
        // Null means this loader declines the request, so callers must handle a null result.
        if (!MediaUris.isSupportedSize(width, height)) {
            return null;
        }
        return new DataLoader.Result<>(new ModelKey(uri),
                ContentFetcher.create(context, uri, new ContentFetcher.ImageQuery(context.getContentResolver())));
    }

    @Override
    public boolean handles(Uri uri) {
        // Excluding video means this loader and VideoUriLoader never both claim one Uri.
        return MediaUris.isMediaUri(uri) && !MediaUris.isVideoUri(uri);
    }

    /**
     * Factory for creating {@link ImageUriLoader}s from {@link
     * Uri} models.
     */
    public static class Factory implements DataLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public DataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
            return new ImageUriLoader(context);
        }
    }
}
