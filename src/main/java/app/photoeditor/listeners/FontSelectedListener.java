package app.photoeditor.listeners;

import android.graphics.Typeface;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * Font pick from the text dialog's font list: remembers the font for the next text and previews it
 * in the input.
 */
public class FontSelectedListener {
    public final PhotoEditor editor;

    public FontSelectedListener(PhotoEditor editor) {
        this.editor = editor;
    }

    // font is a file name under assets/fonts/, as PhotoEditor.addText expects
    public void onFontSelected(String font) {
        editor.textFont = font;
        editor.textInput.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/" + font));
    }
}
