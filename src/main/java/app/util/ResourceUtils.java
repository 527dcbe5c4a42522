/*
 * Gathers static precondition checks, fixed attribute-id arrays and resource helpers. The main
 * piece, loadColorStateList, first looks in a shared cache keyed by Resources and Theme and
 * guarded by one lock. On a miss it inflates XML color state lists itself and stores each one with
 * the configuration it was built under; otherwise it defers to the framework. Smaller helpers load
 * drawables through AppCompat, recognise media-store content URIs and bound thumbnail sizes.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ColorStateListInflaterCompat;

import com.google.firebase.R;

import res.ResourcesCompat;

import java.util.WeakHashMap;

public class ResourceUtils {
    /**
     * Attribute id arrays. When one is used for a styled-attribute lookup, values come back at
     * indexes in this order, so reordering changes which index holds which attribute.
     */
    public static final int[] DRAWABLE_ATTRS = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] ITEM_ATTRS = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] TRANSITION_ATTRS = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
    public static final int[] COORDINATOR_ATTRS = new int[]{R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] COORDINATOR_LAYOUT_ATTRS = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final int[] CHROMA_ATTRS = new int[]{maa.emoji_background_photo_editor.R.attr.chromaColorMode, maa.emoji_background_photo_editor.R.attr.chromaIndicatorMode, maa.emoji_background_photo_editor.R.attr.chromaInitialColor};

    /**
     * Throws IllegalArgumentException carrying the message when the expression is false.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int requireNonNegative(int size) {
        // Zero passes; only negative values throw, and without a message.
        if (size < 0) {
            throw new IllegalArgumentException();
        }
        return size;
    }

    /**
     * Returns x, or throws IllegalArgumentException with the message when x is negative.
     */
    public static int requireNonNegativeWithMessage(int x, String message) {
        if (x < 0) {
            throw new IllegalArgumentException(message);
        }
        return x;
    }

    /**
     * Returns obj, or throws NullPointerException with the message when obj is null.
     */
    public static Object requireNonNullWithMessage(Object obj, Object object) {
        if (obj == null) {
            // A null message object becomes the text "null".
            throw new NullPointerException(String.valueOf(object));
        }
        return obj;
    }

    /**
     * Throws IllegalStateException with the message when the expression is false.
     */
    public static void checkStateWithMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Resolves a color state list through the shared cache, inflating it from XML when it is not a plain color.
     */
    public static ColorStateList loadColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesCompat.CacheKey cacheKey = new ResourcesCompat.CacheKey(resources, theme);
        Object lock = ResourcesCompat.CACHE_LOCK;
        ColorStateList colorStateList = null;
        synchronized (lock) {
            SparseArray<ResourcesCompat.CacheEntry> entries = ResourcesCompat.COLOR_STATE_CACHES.get(cacheKey);
            // A cached entry is used only if the configuration stored with it equals the current
            // one. After a switch to night mode, for example, the stale entry is removed so the
            // list is rebuilt.
            if (entries != null && entries.size() > 0) {
                ResourcesCompat.CacheEntry entry = entries.get(id);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        colorStateList = entry.value;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }
        // The lock is released before any XML parsing, so inflation does not block other cache
        // readers.
        if (colorStateList != null) {
            return colorStateList;
        }
        // One TypedValue per thread is reused across calls, which avoids an allocation on every
        // lookup.
        ThreadLocal<TypedValue> typedValueHolder = ResourcesCompat.TEMP_TYPED_VALUE;
        TypedValue typedValue = typedValueHolder.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueHolder.set(typedValue);
        }
        resources.getValue(id, typedValue, true);
        int type = typedValue.type;
        // Types inside the color-int range are plain colors. They skip XML inflation, are not
        // cached here and reach the framework call at the end. Any other type is parsed as a color
        // state list XML file.
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                colorStateList = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                // A parse failure is only logged. colorStateList stays null, so the framework
                // branch below makes its own attempt.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (colorStateList != null) {
            Object cacheLock = ResourcesCompat.CACHE_LOCK;
            synchronized (cacheLock) {
                WeakHashMap<ResourcesCompat.CacheKey, SparseArray<ResourcesCompat.CacheEntry>> caches = ResourcesCompat.COLOR_STATE_CACHES;
                SparseArray<ResourcesCompat.CacheEntry> entries = caches.get(cacheKey);
                if (entries == null) {
                    entries = new SparseArray<>();
                    caches.put(cacheKey, entries);
                }
                // Stores a copy of the configuration, so later changes to the resources'
                // configuration cannot alter the value this entry is compared against.
                entries.append(id, new ResourcesCompat.CacheEntry(colorStateList, new Configuration(cacheKey.resources.getConfiguration())));
            }
            return colorStateList;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return resources.getColorStateList(id, theme);
        } else {
            return resources.getColorStateList(id);
        }
    }

    public static Drawable loadDrawable(Context context, int id) {
        return AppCompatDrawableManager.get().getDrawable(context, id);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // A null URI gives false. Otherwise the scheme must be exactly content and the authority
        // exactly media.
        return (uri != null) && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Returns true if both dimensions are set and fit within 512 x 384.
     *
     * @param width  requested dim for thumbnail
     * @param height requested dim for thumbnail
     */
    public static boolean isValidThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE marks an unset dimension. For example, 512 by 384 passes, while 600 by
        // 300 fails on width.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
    }
}
