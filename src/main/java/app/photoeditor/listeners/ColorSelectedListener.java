package app.photoeditor.listeners;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public class ColorSelectedListener implements y4.c_2 {
    public final PhotoEditor editor;

    public ColorSelectedListener(PhotoEditor editor) {
        this.editor = editor;
    }

    /**
     * Stores the color for later text and tints the input right away.
     */
    @Override
    public void a(int color) {
        editor.textColor = color;
        editor.textInput.setTextColor(color);
    }
}
