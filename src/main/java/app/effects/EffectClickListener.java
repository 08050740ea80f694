/*
 * When tapped, reloads the chosen effect image from the "effect/" assets into the adapter's shared
 * stream and drawable fields. It then passes that image's bitmap to EditAct.showPreview, so the
 * adapter's context has to be that activity for the casts to succeed.
 */
package app.effects;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norreren.smokenameart.EditAct;

public class EffectClickListener implements View.OnClickListener {

    public final int position;
    public final EffectAdapter thisAdapter;
    public EffectClickListener(EffectAdapter effectAdapter, int pos) {
        this.thisAdapter = effectAdapter;
        this.position = pos;
    }

    public void onClick(View v) {
        try
        {


            // The position is fixed when the adapter binds the card and creates this listener.
            thisAdapter.stream = thisAdapter.context.getAssets().open("effect/" + EffectAdapter.effectNames[position]);
            thisAdapter.drawable = Drawable.createFromStream(thisAdapter.stream, null);
            thisAdapter.stream.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        ((EditAct)thisAdapter.context).showPreview(((BitmapDrawable) thisAdapter.drawable).getBitmap());

       }
}
