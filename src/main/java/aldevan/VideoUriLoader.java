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

import decoding.DecoderOptions;

import activeTextOverlay.MediaUris;

/**
 * Opens InputStreams for media video Uris through a VideoQuery.
 */
public class VideoUriLoader implements DataLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public DataLoader.Result<InputStream> load(Uri videoUri, int width, int height, LoadOptions options) {
        if (MediaUris.isSupportedSize(width, height)) {
            // Null when the options carry no time, and the load then falls through to null.
            Long durationUs = options.get(DecoderOptions.TIME_KEY);
            // only a time option of -1 is served by this loader
            if (durationUs != null && durationUs == -1) {
                return new DataLoader.Result<>(
                        new ModelKey(videoUri),
                        ContentFetcher.create(context, videoUri, new ContentFetcher.VideoQuery(context.getContentResolver())));
            }
        }
        // Declined: the size is unsupported, the time option is missing, or its value is not -1.
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaUris.isMediaUri(uri) && MediaUris.isVideoUri(uri);
    }

    /**
     * Factory for creating {@link VideoUriLoader}s from {@link Uri} models.
     */
    public static class Factory implements DataLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            // Stored as given; the loader constructor is what switches to the application context.
            this.context = context;
        }

        @Override
        public DataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
            return new VideoUriLoader(context);
        }
    }
}
