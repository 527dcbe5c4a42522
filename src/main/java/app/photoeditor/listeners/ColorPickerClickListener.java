/*
 * Opens a ChromaDialog in ARGB mode with a hex indicator, starting at green, whose selection is
 * passed to a ColorSelectedListener bound to the editor.
 */
package app.photoeditor.listeners;

import android.graphics.Color;
import android.view.View;

import com.pavelsikun.vintagechroma.ChromaDialog;
import com.pavelsikun.vintagechroma.IndicatorMode;
import com.pavelsikun.vintagechroma.colormode.ColorMode;

import java.util.Objects;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override
    public final void onClick(View view) {
        // Fails fast with a NullPointerException when no editor was given, before any dialog is
        // built.
        Objects.requireNonNull(editor);
        ColorMode colorMode = ColorMode.ARGB;
        IndicatorMode indicatorMode = IndicatorMode.HEX;
        ColorSelectedListener colorSelectedListener = new ColorSelectedListener(editor);
        ChromaDialog colorDialog = new ChromaDialog();
        // makeArgs packs the initial color and the two modes into the fragment's arguments bundle.
        colorDialog.setArguments(ChromaDialog.makeArgs(Color.GREEN, colorMode, indicatorMode));
        // colorDialog.listener is a ColorSelectedListener, whose onColorSelected stores the color in
        // editor.textColor and tints the input.
        colorDialog.listener = colorSelectedListener;
        // Shown through the support fragment manager under the tag ChromaDialog.
        colorDialog.show(editor.getSupportFragmentManager(), "ChromaDialog");
    }

    public ColorPickerClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
