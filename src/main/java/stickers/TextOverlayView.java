package stickers;

import android.content.Context;

/**
 * A text, or a cropped or picked image, on the editor's canvas.
 */
public class TextOverlayView extends BitmapOverlayView<TextOverlayView> {

    /**
     * Binds OverlayListener's type parameter to TextOverlayView, so callbacks receive this overlay
     * type.
     */
    public interface TextOverlayListener extends OverlayListener<TextOverlayView> {
    }

    public TextOverlayView(Context context) {
        super(context);
    }
}
