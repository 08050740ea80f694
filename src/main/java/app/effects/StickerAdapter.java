/*
 * Fills a RecyclerView with images decoded from the asset folder named by dir, one card for each
 * name in cards. Each bind opens path/name, decodes it to a Drawable, closes the stream and shows
 * it, or clears the card on failure. It then attaches a FrameClickListener2, which reads this
 * adapter's context, path, names and fields again when clicked.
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

    public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * These are written on every bind and also by FrameClickListener2 when a card is clicked.
     */
    public InputStream cardStream;
    public Drawable cardDrawable;
    public Context con;

    /**
     * Set per instance, while cardNames below is static and shared by all StickerAdapters, so each
     * adapter pairs its own path with the most recently given names.
     */
    public String path;
    public static String[] cardNames;


    public StickerAdapter(Context context, String[] cards, String dir){
        SdkInitializer.initialize();
        cardNames=cards;
        con=context;
        path=dir;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardlayout2, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CardHolder myHolder = (CardHolder) holder;

        try {
            cardStream = con.getAssets().open(path+"/" + cardNames[position]);

            cardDrawable = Drawable.createFromStream(cardStream,null);
            cardStream.close();
            myHolder.imgView.setImageDrawable(cardDrawable);
        }catch(Exception e){
            e.printStackTrace();
            myHolder.imgView.setImageDrawable(null);

        }

        myHolder.itemView.setOnClickListener(new FrameClickListener2(this, position));
    }

    @Override
    public int getItemCount() {
        return cardNames.length;
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public ImageView imgView;


        public CardHolder(View view){

            super(view);
            imgView = view.findViewById(R.id.card_img);

        }
    }

}
