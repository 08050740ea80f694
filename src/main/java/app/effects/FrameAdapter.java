/*
 * Fills a RecyclerView with images decoded from the assets folder "frames", one card for each name
 * in the array given to the constructor. Each bind opens the named asset, decodes it into a
 * Drawable, closes the stream and shows the result in the card's ImageView. It then attaches a
 * FrameClickListener that receives this adapter and the bound position.
 */
package app.effects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreren.smokenameart.R;

import sdk.SdkInitializer;

import java.io.InputStream;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Both fields are overwritten on every bind, so afterwards they hold the most recently bound
     * item's stream and drawable.
     */
    public InputStream frameStream;
    public Drawable frameDrawable;
    public Context con;
    /**
     * Static, so all FrameAdapter instances share one array: constructing a new adapter replaces
     * the names, and therefore the item count, of any existing one.
     */
    public static String[] frameNames;

    public FrameAdapter(Context context, String[] frames){
        SdkInitializer.initialize();
        frameNames=frames;
        con=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FrameHolder myHolder = (FrameHolder) holder;
        try {
            // If opening or decoding fails, the holder is cleared rather than keeping the image
            // it showed before.
            frameStream = con.getAssets().open("frames/"+frameNames[position]);
            frameDrawable = Drawable.createFromStream(frameStream,null);
            frameStream.close();
            myHolder.image.setImageDrawable(frameDrawable);
        }catch(Exception e){
            e.printStackTrace();
            myHolder.image.setImageDrawable(null);

        }
        myHolder.itemView.setOnClickListener(new FrameClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return frameNames.length;
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public FrameHolder(View view){

            super(view);
            image = view.findViewById(R.id.card_img);

        }
    }

}
