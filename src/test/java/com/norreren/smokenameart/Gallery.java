/*
 * Supplies a picked gallery image for the editor tests. It writes a 200 x 100 PNG of one colour to
 * the file "inserted" in the cache directory. It then registers MediaLoadersTest.MediaProvider
 * under the MediaStore authority and returns the external images URI with id 1, which the caller
 * hands back as the picked image.
 */
package com.norreren.smokenameart;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import aldevan.MediaLoadersTest;

/** The device's gallery for the screen tests: one picked image of a colour. */
final class Gallery {
    private Gallery() {
    }

    static Uri image(Context context, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "inserted"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider is set up on every call, after the file is written, so the returned URI has
        // a provider to resolve against.
        Robolectric.setupContentProvider(MediaLoadersTest.MediaProvider.class, MediaStore.AUTHORITY);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
    }
}
