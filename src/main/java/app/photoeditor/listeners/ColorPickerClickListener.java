package app.photoeditor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Objects;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override
    public final void onClick(View view) {
        PhotoEditor editor = this.editor;
        Bitmap originalBitmap = PhotoEditor.originalBitmap;
        Objects.requireNonNull(editor);
        int defaultColor = b5.d_2.d;
        z4.b_2 colorMode = z4.b_2.ARGB;
        y4.b_2 indicatorMode = y4.b_2.HEX;
        // ColorSelectedListener writes to editor.textInput, which AddTextClickListener sets before
        // attaching this listener.
        ColorSelectedListener colorSelectedListener = new ColorSelectedListener(editor);
        y4.a_2 colorDialog = new y4.a_2();
        colorDialog.setArguments(y4.a_2.a(-16711936, colorMode, indicatorMode));
        // colorDialog.a is given a ColorSelectedListener, whose a(int) stores the color in
        // editor.textColor and tints the input.
        colorDialog.a = colorSelectedListener;
        // "ChromaDialog" is the fragment tag used with the support fragment manager.
        colorDialog.show(editor.getSupportFragmentManager(), "ChromaDialog");
    }

    public ColorPickerClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
