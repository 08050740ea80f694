package stickers;

import android.content.Context;

/**
 * A sticker on the editor's canvas.
 */
public class StickerView extends BitmapOverlayView<StickerView> {

    /**
     * Binds OverlayListener's type parameter to StickerView, so callbacks receive this sticker
     * type.
     */
    public interface StickerListener extends OverlayListener<StickerView> {
    }

    public StickerView(Context context) {
        super(context);
    }
}
