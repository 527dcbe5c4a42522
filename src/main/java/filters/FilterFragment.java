/*
 * Shows one row per entry of ImageEffect.EFFECTS in a horizontal list built in code. When the view
 * is created and no thumbnails exist yet, a FilterRunnable renders them from
 * PhotoEditor.originalBitmap on a new thread and later posts them to setThumbnails, which stores
 * them and refreshes the adapter. Until then the rows show names with empty images. A tap starts
 * the editor's ApplyFilterTask with that row's effect, so listener has to be the PhotoEditor.
 */
package filters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import effects.ImageEffect;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * The filters page: a horizontal list of the effects, each with a thumbnail of the picture
 * and its name. A tap applies the effect through the editor's ApplyFilterTask.
 */
public class FilterFragment extends Fragment {
    // implemented by the editor that receives the taps
    public interface FilterListener {
    }

    public FilterListener listener;
    // one thumbnail per effect in ImageEffect.EFFECTS, or null while none are made
    public Bitmap[] thumbnails;
    /**
     * Created together with the fragment, so setThumbnails has an adapter to notify and a
     * recreated view reuses this same one.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new FilterAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Thumbnails are made at most once per fragment: a recreated view whose thumbnails are
        // already set shows them without starting another thread, and with no original bitmap none
        // are made.
        if (thumbnails == null && PhotoEditor.originalBitmap != null) {
            new Thread(new FilterRunnable(this, PhotoEditor.originalBitmap)).start();
        }
        return list;
    }

    // shows new thumbnails; call on the UI thread
    public void setThumbnails(Bitmap[] thumbnails) {
        this.thumbnails = thumbnails;
        // Every row is rebound, since all the thumbnails arrive at the same time.
        adapter.notifyDataSetChanged();
    }

    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 80 dp in pixels, e.g. 240 px at density 3, with a tenth of that (24 px) as padding
            // on each side.
            int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.setPadding(size / 10, size / 10, size / 10, size / 10);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setGravity(Gravity.CENTER);
            row.addView(name);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageEffect effect = ImageEffect.EFFECTS[position];
            LinearLayout row = (LinearLayout) holder.itemView;
            ((ImageView) row.getChildAt(0)).setImageBitmap(thumbnails != null ? thumbnails[position] : null);
            ((TextView) row.getChildAt(1)).setText(effect.name);
            // The cast binds the inner task class to the editor instance, and a new task object is
            // created for each tap.
            row.setOnClickListener(v -> ((PhotoEditor) listener).new ApplyFilterTask().execute(effect));
        }

        @Override
        public int getItemCount() {
            return ImageEffect.EFFECTS.length;
        }
    }
}
