/*
 * Checks through Robolectric how the app's media ModelLoaders fit into Glide. setUp writes five
 * bytes to a cache file and registers MediaProvider under the media store authority, so every
 * query it gets returns that file's path. The tests ask Glide's registry which loaders serve image
 * and video content URIs, fetch an image thumbnail through the first loader and compare its bytes,
 * and check the size and frame-time limits under which ImageUriLoader and VideoUriLoader return
 * load data.
 */
package aldevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadersTest {

    /** The device's media provider: knows one thumbnail file for every id, and stores inserted images in a file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set in setUp; query returns it as the single value of its single row, whatever the URI,
         * selection or order.
         */
        public static String thumbPath;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs one value per column, so this row fits a projection of
            // exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {thumbPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Nothing is stored here; the result is the given URI with "1" appended, and any bytes go
         * through openFile instead.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same cache file named inserted, in the mode the caller asked
            // for.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "inserted"),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
    private final Uri video = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8");
    private final byte[] thumbBytes = {1, 2, 3, 4, 5};

    @Before
    public void setUp() throws Exception {
        File thumb = new File(context.getCacheDir(), "thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(thumbBytes);
        }
        MediaProvider.thumbPath = thumb.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY sends the content resolver's media store calls in
        // this test to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private List<ModelLoader<Uri, ?>> loaders(Uri uri) {
        // Glide lists only loaders whose handles(uri) accepts the URI; the first test expects
        // ImageUriLoader at the head of this list.
        return Glide.get(context).getRegistry().getModelLoaders(uri);
    }

    @Test
    public void glideLoadsMediaImageThumbnailThroughImageUriLoader() throws Exception {
        @SuppressWarnings("unchecked")
        ModelLoader<Uri, InputStream> first = (ModelLoader<Uri, InputStream>) loaders(image).get(0);
        assertTrue(first instanceof ImageUriLoader);

        // A 96 by 96 request is within the thumbnail size; the last test shows that 1024 by 768 is
        // declined.
        ModelLoader.LoadData<InputStream> data = first.buildLoadData(image, 96, 96, new Options());
        final ByteArrayOutputStream read = new ByteArrayOutputStream();
        // The buffer is checked right after loadData returns, so the test expects the fetcher to
        // call back on this thread; any read error or load failure becomes an AssertionError.
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override public void onDataReady(InputStream in) {
                try {
                    for (int b; (b = in.read()) != -1; ) read.write(b);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            @Override public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertArrayEquals(thumbBytes, read.toByteArray());
    }

    @Test
    public void videoUriIsServedByVideoLoaderOnlyForFrameTimeMinusOne() {
        // No loader Glide offers for a video URI may be ImageUriLoader, and VideoUriLoader accepts
        // the video URI but not the image one.
        for (ModelLoader<Uri, ?> loader : loaders(video)) {
            assertFalse(loader instanceof ImageUriLoader);
        }
        VideoUriLoader loader = new VideoUriLoader(context);
        assertTrue(loader.handles(video));
        assertFalse(loader.handles(image));

        // Only TARGET_FRAME -1 with a 96 by 96 size yields load data; frame 0, or 1024 by 768 with
        // frame -1, gives null.
        Options minusOne = new Options().set(VideoDecoder.TARGET_FRAME, -1L);
        assertNotNull(loader.buildLoadData(video, 96, 96, minusOne));
        assertNull(loader.buildLoadData(video, 96, 96, new Options().set(VideoDecoder.TARGET_FRAME, 0L)));
        assertNull(loader.buildLoadData(video, 1024, 768, minusOne));
    }

    @Test
    public void imageLoaderDeclinesSizeOverThumbnail() {
        // With default options and a size above the thumbnail, the image loader returns null too.
        assertNull(new ImageUriLoader(context).buildLoadData(image, 1024, 768, new Options()));
    }
}
