/*
 * Works like the effect listener but for the "frames/" assets. The tapped frame is decoded into
 * the FrameAdapter's frameStream and frameDrawable fields, and its bitmap and position go to
 * EditAct.applyFrame, so the adapter's con field has to hold that activity.
 */
package app.effects;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norreren.smokenameart.EditAct;

public class FrameClickListener implements View.OnClickListener {
    public final int position;
    public final FrameAdapter thisAdapter;
    public FrameClickListener(FrameAdapter frameAdapter, int pos) {
        this.thisAdapter = frameAdapter;
        this.position = pos;

    }

    public void onClick(View v) {
        try
        {


            // frameNames is read through the class, using the position captured at construction.
            thisAdapter.frameStream = thisAdapter.con.getAssets().open("frames/" + FrameAdapter.frameNames[position]);
            thisAdapter.frameDrawable = Drawable.createFromStream(thisAdapter.frameStream, null);
            thisAdapter.frameStream.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }


        ((EditAct)thisAdapter.con).applyFrame(((BitmapDrawable) thisAdapter.frameDrawable).getBitmap(), position);

       }
}
