/*
 * Receives the picked color, stores it in editor.textColor for the text that will be added, and
 * tints the current text input with it.
 */
package app.photoeditor.listeners;

import com.pavelsikun.vintagechroma.OnColorSelectedListener;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public class ColorSelectedListener implements OnColorSelectedListener {
    public final PhotoEditor editor;

    public ColorSelectedListener(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorSelected(int color) {
        editor.textColor = color;
        editor.textInput.setTextColor(color);
    }
}
