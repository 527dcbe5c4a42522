/*
 * Shows a bottom-sheet dialog with a three-column grid of remote sticker images and adds the
 * tapped one to the photo editor. setupDialog inflates the layout, hooks the sheet behavior so
 * that dragging the sheet away dismisses the dialog, and installs StickerAdapter. The adapter
 * loads each image through Glide with StickerImageListener, which hides that row's progress bar
 * once the bitmap arrives. A tap loads the same image again as a Bitmap and, if photoEditor was
 * set beforehand, adds it to the editor's sticker view as a DrawableSticker. Every tap dismisses
 * the sheet.
 */
package app.emoji.sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class EmojiStickerSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Registered on the sheet behavior in setupDialog. Reaching STATE_HIDDEN, for example after
     * the user swipes the sheet down, dismisses the dialog so an empty dialog does not stay open.
     * Slide offsets are ignored.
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
    /**
     * Must be assigned before a sticker is tapped; while it is null, a tap only dismisses the
     * sheet. The click handler casts it to PhotoEditor, so any other EditorHost implementation
     * throws ClassCastException when a load completes.
     */
    public EditorHost photoEditor;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        // The inflated view's parent is the sheet container that setContentView created. Its
        // CoordinatorLayout params carry the behavior, which is a BottomSheetBehavior when the
        // dialog supplies one.
        CoordinatorLayout.Behavior params = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (params instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) params).setBottomSheetCallback(sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));


        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        // Three columns per row. With ten URLs this gives four rows, and the last row holds one
        // item.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvEmoji.setLayoutManager(layoutManager);
        rvEmoji.setAdapter(new StickerAdapter());
    }

    public interface EditorHost {

    }

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Grid position i shows imageUrls[i]. Both the bound image and the tapped sticker are read
         * from this array, so its order and length define the grid.
         */
        public String[] imageUrls = {
                "https://i.imgur.com/TCXNs9A.png",
                "https://i.imgur.com/JLwA0UK.png",
                "https://i.imgur.com/79ii544.png",
                "https://i.imgur.com/MPYWsBV.png",
                "https://i.imgur.com/ybhXz2A.png",
                "https://i.imgur.com/2gAchRG.png",
                "https://i.imgur.com/eMSUdo5.png",
                "https://i.imgur.com/Qi97Jtj.png",
                "https://i.imgur.com/Mbs2ned.png",
                "https://i.imgur.com/A4rIONG.png"
        };

        public StickerAdapter() {
        }


        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // AUTOMATIC lets Glide choose what to keep on disk for these remote URLs.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // A detached fragment has no activity. The load is then skipped and the row keeps
            // showing its progress bar.
            if (holder.getAdapter().getSheet().getActivity() != null) {
                // into() replaces any earlier request on this recycled ImageView, so a reused row
                // never shows the previous position's image.
                Glide.with(holder.getAdapter().getSheet().getActivity()).asBitmap().apply(requestOptions).load(holder.getAdapter().imageUrls[position]).
                        listener(new StickerImageListener(holder)).
                        into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return imageUrls.length;
        }

        private EmojiStickerSheet getSheet() {
            return EmojiStickerSheet.this;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public ProgressBar progressBar;

            public StickerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imgSticker);
                progressBar = itemView.findViewById(R.id.progress);
                // Tints the spinner by multiplying its indeterminate drawable with R.color.sfr.
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.sfr), PorterDuff.Mode.MULTIPLY);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no editor or no activity nothing is loaded, but the sheet is still
                        // dismissed below.
                        if (photoEditor != null) {
                            if (getActivity() != null) {
                                RequestBuilder<Bitmap> bitmapRequest = Glide.with(getActivity()).asBitmap();
                                // getLayoutPosition gives the row's position as laid out at tap
                                // time, which selects the same URL this row shows.
                                RequestBuilder<Bitmap> urlRequest = bitmapRequest.load(getAdapter().imageUrls[getLayoutPosition()]);
                                urlRequest.into(new CustomTarget<Bitmap>() {
                                                 @Override
                                                 public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                     // Runs asynchronously after the bitmap arrives,
                                                     // often after the sheet has been dismissed. The
                                                     // request is scoped to the activity through
                                                     // Glide.with(getActivity()), not to this fragment.
                                                     PhotoEditor editor = (PhotoEditor) photoEditor;
                                                     BitmapDrawable drawable = new BitmapDrawable(editor.getResources(), resource);
                                                     // Each completed load adds a new sticker, so tapping
                                                     // the same image twice adds two stickers.
                                                     editor.stickerView.addSticker(new DrawableSticker(drawable));
                                                 }

                                                 @Override
                                                 public void onLoadCleared(@Nullable Drawable placeholder) {

                                                 }
                                             });
                            }
                        }
                        // Runs immediately after the load starts, not after it finishes.
                        dismiss();
                    }
                });
            }

            final StickerAdapter getAdapter() {
                return StickerAdapter.this;
            }
        }

    }
}
