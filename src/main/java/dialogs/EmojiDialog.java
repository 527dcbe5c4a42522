/*
 * Shows a bottom sheet with the EMOJI strings in a four-column grid, reusing the sticker sheet
 * layout and its row layout. Because each row holds an ImageView, binding renders the emoji
 * character into a small bitmap; a tap instead passes the emoji text itself to the editor's
 * addText and closes the sheet. Dragging the sheet to hidden also dismisses the fragment through
 * sheetCallback.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;

/**
 * Bottom sheet with a grid of emoji. A tap puts that emoji on the picture as a text sticker.
 */
public class EmojiDialog extends BottomSheetDialogFragment {
    /**
     * Most entries take two Java chars as surrogate pairs, and the heart adds a variation
     * selector, so each one is kept as a String and never as a single char.
     */
    public static final String[] EMOJI = {
            "😀", "😂", "😍", "😎", "😜", "😢", "😡", "🥳",
            "❤️", "⭐", "🔥", "🎉", "🌸", "🌈", "👍", "🐱"
    };

    // must be a PhotoEditor
    public Listener editor;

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
        // Read from the sheet's parent container, which exists only after setContentView; without
        // a bottom sheet behaviour the hide hook is simply not installed.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    public interface Listener {
    }

    public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            row.findViewById(R.id.progress).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String emoji = EMOJI[position];
            // the row has an ImageView, so the emoji is drawn into a 96 px bitmap, centred
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            // Anti-aliasing smooths the glyph edges in the small rendered bitmap.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(72);
            // With centre alignment the x passed to drawText is the horizontal middle of the text,
            // so 48 centres it in the 96 px width.
            paint.setTextAlign(Paint.Align.CENTER);
            // The y given to drawText is the baseline; ascent is negative and descent positive, so
            // subtracting their average from 48 centres the glyph box vertically. For example, if
            // ascent were -67 and descent 18, the baseline would land at 48 + 24.5 = 72.5.
            new Canvas(bitmap).drawText(emoji, 48, 48 - (paint.ascent() + paint.descent()) / 2, paint);
            ((ImageView) holder.itemView.findViewById(R.id.imgSticker)).setImageBitmap(bitmap);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the title branch keeps the default typeface, which draws emoji
                    ((PhotoEditor) editor).addText(emoji, 0, null, true);
                    // The sheet closes right after adding, so each tap adds exactly one emoji.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return EMOJI.length;
        }
    }
}
