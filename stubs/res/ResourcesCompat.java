// Stand-in for androidx.core ResourcesCompat's ColorStateList cache under the name ResourceUtils uses.
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ResourcesCompat {
    /** Guards COLOR_STATE_CACHES. */
    public static final Object CACHE_LOCK = new Object();

    /** Cached color state lists per Resources and Theme pair, keyed by resource id. */
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> COLOR_STATE_CACHES = new WeakHashMap<>();

    /** One reusable TypedValue per thread. */
    public static final ThreadLocal<TypedValue> TEMP_TYPED_VALUE = new ThreadLocal<>();

    /** Cache key; equal when both the Resources and the Theme are equal. */
    public static final class CacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            return resources.equals(other.resources) && Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    /** A cached list with the configuration it was loaded under. */
    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;

        public CacheEntry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = configuration;
        }
    }
}
