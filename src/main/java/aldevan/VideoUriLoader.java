/*
 * Lets Glide load MediaStore video Uris as InputStreams through ThumbFetcher's video fetcher. A
 * request is served only when MediaStoreUtil counts its size as thumbnail size and the
 * VideoDecoder.TARGET_FRAME option is -1; every other request gets null, so Glide tries other
 * loaders. handles() accepts only MediaStore video Uris, which are exactly the MediaStore Uris
 * that ImageUriLoader turns away.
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri videoUri, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The frame option is read only after the size test passes, and the null check keeps
            // the Long from being unboxed when the option yields no value.
            Long durationUs = options.get(VideoDecoder.TARGET_FRAME);
            // only a time option of -1 is served by this loader
            if (durationUs != null && durationUs == -1) {
                // As in ImageUriLoader, the key is the Uri alone, so neither size nor frame option
                // is part of it.
                return new ModelLoader.LoadData<>(
                        new ObjectKey(videoUri),
                        ThumbFetcher.buildVideoFetcher(context, videoUri));
            }
        }
        // Example: a thumbnail-size request with TARGET_FRAME 1000 skips both branches and ends
        // here.
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri) && MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /**
     * Factory for creating {@link VideoUriLoader}s from {@link Uri} models.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
