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


            // Same loading as the effect list, but from the frames folder and keyed by the static
            // frame names.
            thisAdapter.stream = thisAdapter.context.getAssets().open("frames/" + FrameAdapter.frameNames[position]);
            thisAdapter.drawable = Drawable.createFromStream(thisAdapter.stream, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }


        ((EditAct)thisAdapter.context).setFrameBitmap(((BitmapDrawable) thisAdapter.drawable).getBitmap(), position);

       }
}
