/*
 * Shows a bottom sheet whose grid lists the fixed drawables in BACKGROUNDS, three per row.
 * setupDialog inflates the shared sticker/emoji sheet layout, hooks sheetCallback so that dragging
 * the sheet hidden dismisses the fragment, and installs BackgroundAdapter. A tap decodes the
 * chosen drawable to a bitmap and hands it, wrapped in a SaveBitmapAdCallback, to the editor's ad
 * manager for the IronSource interstitial. The sheet dismisses itself at once and does not wait
 * for the ad.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.photoeditor.listeners.SaveBitmapAdCallback;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;

/**
 * Bottom sheet with a grid of background pictures. A tap makes that picture the one being edited,
 * after the interstitial.
 */
public class BackgroundDialog extends BottomSheetDialogFragment {
    /**
     * Grid positions index straight into this array, so its order is the order shown and its
     * length is the item count.
     */
    public static final int[] BACKGROUNDS = {R.drawable.hearto, R.drawable.bg_stars, R.drawable.bg_dots};

    // must be a PhotoEditor
    public Listener editor;

    /**
     * Dismisses the fragment once the sheet reaches the hidden state; every other state and all
     * slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        // The behaviour is read from the parent that the dialog wrapped contentView in, so this
        // has to come after setContentView; the instanceof test skips the hook when that parent
        // carries no bottom sheet behaviour.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter reads BACKGROUNDS and the outer fragment directly, so it needs no data
        // passed in.
        rvEmoji.setAdapter(new BackgroundAdapter());
    }

    public interface Listener {
    }

    public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            // the pictures are local, so there is nothing to wait for
            row.findViewById(R.id.progress).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final int drawable = BACKGROUNDS[position];
            ((ImageView) holder.itemView.findViewById(R.id.imgSticker)).setImageResource(drawable);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoEditor photoEditor = (PhotoEditor) editor;
                    // Decoded only when tapped, from the drawable id, so just the chosen picture
                    // is loaded as a full bitmap.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
                    photoEditor.adManager.loadIronSourceInterstitial(new SaveBitmapAdCallback(photoEditor, bitmap));
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return BACKGROUNDS.length;
        }
    }
}
