package app.core;

/**
 * Reads string resources through the application context.
 */
public class StringResources {
    public static String getString(int id) {
        return AppContextHolder.getContext().getString(id);
    }
}
