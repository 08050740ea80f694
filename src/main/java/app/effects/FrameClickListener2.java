/*
 * On click, adds one StickerAdapter item to the editor: it reopens that asset through the
 * adapter's context, path and names, decodes it, and passes its Bitmap to
 * EditAct.addOverlayFromBitmap.
 */
package app.effects;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norreren.smokenameart.EditAct;

public class FrameClickListener2 implements View.OnClickListener{
    public final StickerAdapter adapter;
    public final int position;
    public FrameClickListener2(StickerAdapter adapt,int pos){
        adapter=adapt;
        position=pos;
    }

    @Override
    public void onClick(View view) {
        // Results land in the adapter's shared cardStream and cardDrawable fields; the casts below
        // need the context to be an EditAct and the drawable a BitmapDrawable.
        try {
            adapter.cardStream = adapter.con.getAssets().open(adapter.path+"/" + adapter.cardNames[position]);
            adapter.cardDrawable = Drawable.createFromStream(adapter.cardStream,null);
            adapter.cardStream.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        ((EditAct) adapter.con).addOverlayFromBitmap(((BitmapDrawable)adapter.cardDrawable).getBitmap());

    }
}
