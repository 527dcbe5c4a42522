/*
 * Dialog button listener that only dismisses its dialog; one shared INSTANCE is provided because
 * it holds no state.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
