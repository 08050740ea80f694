/*
 * Writes a parcel by hand in the field-header format that OverlayInfoCreator reads: an object
 * header, then fields tagged with an id and a size, in short form for a 4-byte int or in long form
 * with a separate size word for nested data. The fields are out of id order and include an unknown
 * id 99, so the tests check that the reader finds fields by id, skips unknown ones, leaves absent
 * ones null and stops at the object's end, and that a wrong object size fails.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcel.ParcelReader;
import runtime.OverlayParams;
import wrapper.Wrapper;

@RunWith(RobolectricTestRunner.class)
public class OverlayInfoCreatorTest {
    private final Parcel parcel = Parcel.obtain();

    /** Writes a field header in the short form (size in the high 16 bits). */
    private void header(int id, int size) {
        // Example: id 11 with size 4 is written as (4 << 16) | 11 = 0x0004000B.
        parcel.writeInt((size << 16) | id);
    }

    /** Starts a field in the long form; returns where its data starts. */
    private int begin(int id) {
        // 0xFFFF in the high half marks the long form; the int after it is a size placeholder that
        // end() overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private void end(int start, int extra) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder word; the size recorded is the bytes written since start
        // plus extra, so 24 bytes with extra -6 record 18.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start + extra);
        parcel.setDataPosition(end);
    }

    private int writeFields(OverlayCallback callback) {
        int object = begin(ParcelReader.OBJECT_HEADER);
        int field = begin(17);
        new OverlayParams(5, 30, 40).writeToParcel(parcel, 0);
        end(field, 0);
        header(99, 4);
        parcel.writeInt(12345);
        header(11, 4);
        parcel.writeInt(7);
        field = begin(7);
        parcel.writeString("text");
        end(field, 0);
        header(8, 4);
        parcel.writeInt(1);
        field = begin(4);
        parcel.writeStrongBinder(new Wrapper(callback));
        end(field, 0);
        field = begin(2);
        new AdLauncherInfo("http://ad.example/").writeToParcel(parcel, 0);
        end(field, 0);
        return object;
    }

    @Test
    public void readsFieldsInAnyOrderSkippingUnknownOnesWithDefaultsForAbsent() {
        OverlayCallback callback = new RecordingCallback();
        // Closes the object header around all the fields, then rewinds so the reader begins at
        // that header.
        end(writeFields(callback), 0);
        parcel.setDataPosition(0);

        AdOverlayInfoParcel info = new OverlayInfoCreator().createFromParcel(parcel);
        assertEquals("http://ad.example/", info.b.url);
        assertSame(callback, info.d);
        assertEquals(5, info.p.imageId);
        assertEquals(30, info.p.width);
        assertEquals(40, info.p.height);
        assertNull(info.c);
        assertNull(info.j);
        // The reader must end exactly at the end of the data, so skipped and nested fields must be
        // passed by their declared sizes.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test(expected = BadParcelableException.class)
    public void failsWhenTheHeaderEndDoesNotMatch() {
        // An object size six bytes short makes the declared end disagree with where the last field
        // ends, which must throw BadParcelableException.
        end(writeFields(new RecordingCallback()), -6);
        parcel.setDataPosition(0);
        new OverlayInfoCreator().createFromParcel(parcel);
    }

    /** Counts the overlay events it gets. */
    static class RecordingCallback implements OverlayCallback {
        int opened;
        int closed;
        int paused;
        int resumed;

        @Override public void onOverlayOpened() { opened++; }
        @Override public void onOverlayClosed() { closed++; }
        @Override public void onPause() { paused++; }
        @Override public void onResume() { resumed++; }
    }
}
