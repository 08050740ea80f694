/*
 * Backs a grid of font samples: each tile shows the text ABC in a typeface loaded from the assets
 * folder "calstyle" under the label at that position. A recycled view is reused when one is passed
 * in, and each tile is sized in proportion to the screen.
 */
package app.effects;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreren.smokenameart.R;

public class StyleGridAdapter extends BaseAdapter{
    public Context con;
    public String[] labels;
    public Typeface typeface;

    public LayoutInflater inflater = null;

    public StyleGridAdapter(Context context, String[] names) {
        con= context;
        labels=names;
        inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View tile_view = convertView;
        if (convertView == null)
            tile_view = inflater.inflate(R.layout.list_text, null);

        final TextView fontLabel = tile_view.findViewById(R.id.text);

        // Scales a 192 by 123 pixel tile from a 1080 by 1920 reference screen, multiplying before
        // dividing so integer division loses less; a 720 by 1280 screen gives 192*720/1080 = 128
        // by 123*1280/1920 = 82.
        fontLabel.setLayoutParams(new LinearLayout.LayoutParams(192 * con.getResources().getDisplayMetrics().widthPixels / 1080, 123 * con.getResources().getDisplayMetrics().heightPixels / 1920));

        fontLabel.setText("ABC");
        try{
            // On failure the tile falls back to the default font (null), not the previous tile's.
            typeface = Typeface.createFromAsset(con.getAssets(), "calstyle/"+labels[position]);
        }catch (Exception e){
            typeface = null;
        }
        fontLabel.setTypeface(typeface);


        return tile_view;
    }
}
