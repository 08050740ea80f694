/*
 * Shows a RecyclerView card for each name in effectNames, with the image decoded from the
 * "effect/" assets folder. Each bind stores the decoded image in the shared stream and drawable
 * fields. It then attaches an EffectClickListener that keeps this adapter and the position, so a
 * tap can reload the same asset.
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

import java.io.InputStream;

import sdk.SdkInitializer;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {


    public static class EffectViewHolder extends RecyclerView.ViewHolder {
public ImageView image;
        public EffectViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.card_img);
        }
    }

    public Context context;
    public Drawable drawable;
    public InputStream stream;
    /**
     * The field is static, so EffectClickListener reads it by position, and each new adapter
     * replaces the names seen by all adapters and listeners.
     */
    public static String[] effectNames;
    public EffectAdapter(Context activity, String[] eff) {
        SdkInitializer.initialize();
        EffectAdapter.effectNames = eff;
        this.context = activity;
    }
    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        try
        {
            stream = context.getAssets().open("effect/" + effectNames[position]);
            drawable = Drawable.createFromStream(stream, null);
            stream.close();
            holder.image.setImageDrawable(drawable);
        }
        catch (Exception e)
        {
            // On any failure the card shows no image, so a recycled view does not keep the picture
            // from its previous position.
            e.printStackTrace();
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new EffectClickListener(this, position));

         }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }


}
