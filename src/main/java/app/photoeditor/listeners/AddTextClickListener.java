/*
 * Opens the add-text dialog: it builds a title-less, cancelable dialog from the text layout,
 * stores its EditText on the editor, fills a single-column list with a FontAdapter, and wires the
 * done and color buttons. The dialog state lives on the editor: the color listener writes
 * textColor and tints textInput, the done listener reads textInput, and the ad callback reads
 * textInput, textColor and textFont.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.photoeditor.FontAdapter;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;

public final class AddTextClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override public final void onClick(View view) {
        Objects.requireNonNull(editor);
        Dialog dialog = new Dialog(editor);
        // The transparent ColorDrawable lets the layout's own
        // background show instead of the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.text_dialog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.add_text_done_tv);
        ImageView imageView2 = (ImageView) dialog.findViewById(R.id.add_color);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listview);
        // Stored on the editor because ColorSelectedListener, AddTextDoneClickListener and
        // AddTextAdCallback read it; each click replaces it with the new dialog's field.
        editor.textInput = (EditText) dialog.findViewById(R.id.add_text_edit_text);
        // A GridLayoutManager with span count 1 lays the fonts out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(editor.getApplicationContext(), 1));
        recyclerView.hasFixedSize();
        FontAdapter adapter = new FontAdapter(editor.getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.listener = new FontSelectedListener(editor);
        imageView.setOnClickListener(new AddTextDoneClickListener(editor, dialog));
        imageView2.setOnClickListener(new ColorPickerClickListener(editor));
        dialog.show();
    }

    public AddTextClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
