/*
 * Shows one tile per file path, loading each file into its image through Glide, and reports clicks
 * on a tile's four views to one ItemActionListener. Each CreationHolder is the click listener for
 * all four views and tells them apart by id, passing on the holder's adapter position at click
 * time.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norreren.smokenameart.R;

import java.io.File;
import java.util.List;

/**
 * Grid of saved creations. A tap on an image previews it; its buttons share it, set it as
 * wallpaper or delete it.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.CreationHolder> {

    /**
     * Every callback gets a position in paths as the list stands when the click is handled, not
     * when the tile was bound.
     */
    public interface ItemActionListener {
        void onShare(int position);

        void onPreview(int position);

        void onSetWallpaper(int position);

        void onDelete(int position);
    }

    public final Context context;
    public final ItemActionListener listener;
    /**
     * Held by reference: getItemCount and binding read the caller's list live, so a change to it
     * needs the matching notify call.
     */
    public final List<String> paths;

    public FrameAdapter(Context context, ItemActionListener listener, List<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationHolder(LayoutInflater.from(context).inflate(R.layout.creation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CreationHolder holder, int position) {
        Glide.with(context).load(new File(paths.get(position))).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class CreationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;

        public CreationHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_creation);
            image.setOnClickListener(this);
            view.findViewById(R.id.iv_share).setOnClickListener(this);
            view.findViewById(R.id.iv_wallpaper).setOnClickListener(this);
            view.findViewById(R.id.iv_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes while the item is being removed or a layout is pending; passing it
            // on would hand the listener -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.iv_share) {
                listener.onShare(position);
            } else if (v.getId() == R.id.iv_wallpaper) {
                listener.onSetWallpaper(position);
            } else if (v.getId() == R.id.iv_delete) {
                listener.onDelete(position);
            } else {
                // Any other id, in practice the image itself, opens the preview.
                listener.onPreview(position);
            }
        }
    }
}
