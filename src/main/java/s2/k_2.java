package s2;

import android.graphics.Typeface;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * Font pick from the text dialog's font list: remembers the font for the next text and previews it
 * in the input.
 */
public class k_2 {
    public final PhotoEditor editor;

    public k_2(PhotoEditor editor) {
        this.editor = editor;
    }

    // font is a file name under assets/fonts/, as PhotoEditor.addText expects
    public void a(String font) {
        editor.textFont = font;
        editor.textInput.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/" + font));
    }
}
