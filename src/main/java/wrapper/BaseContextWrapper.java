package wrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Plain wrapper around the activity's base context.
 */
public class BaseContextWrapper extends ContextWrapper {
    public BaseContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context base) {
        return new BaseContextWrapper(base);
    }
}
