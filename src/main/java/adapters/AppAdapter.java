/*
 * Feeds a list view of AppEntry rows: getView reuses the recycled row when one is given, else
 * inflates app_item, then writes the entry's name and starts its icon load.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norreren.smokenameart.R;

import java.util.List;

import data.AppEntry;

/**
 * Grid of apps from the backend's lists: each shows its icon, loaded through Glide, and its name.
 */
public class AppAdapter extends BaseAdapter {
    public final Context context;
    public final List<AppEntry> apps;

    public AppAdapter(Context context, List<AppEntry> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        AppEntry app = apps.get(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(app.name);
        // The launcher icon shows until the URL loads; a new load into a reused row replaces the
        // one for its previous entry.
        Glide.with(context).load(app.iconUrl).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) view.findViewById(R.id.app_icon));
        return view;
    }
}
