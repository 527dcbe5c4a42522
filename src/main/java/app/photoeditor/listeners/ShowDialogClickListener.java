/*
 * Click listener that reveals the eraser and undo/redo controls, hides the filters panel, and
 * opens the editor's background dialog fragment through the support fragment manager under the
 * fragment's own tag.
 */
package app.photoeditor.listeners;

import android.view.View;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override
    public final void onClick(View view) {
        // Eraser and undo/redo controls appear, the filters
        // panel hides, then the background dialog opens.
        editor.eraserLayout.setVisibility(View.VISIBLE);
        editor.undoRedoLayout.setVisibility(View.VISIBLE);
        editor.filtersPanel.setVisibility(View.GONE);
        editor.backgroundDialog.show(editor.getSupportFragmentManager(), editor.backgroundDialog.getTag());
    }

    public ShowDialogClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
