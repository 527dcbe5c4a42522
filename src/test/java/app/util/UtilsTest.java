/*
 * Exercises static helpers under Robolectric: overflow-capped request counting and fatal-error
 * filtering in BackpressureUtils, argument checks, colour and drawable loading and URI and
 * thumbnail-size rules in ResourceUtils, state names, string joining and logging in AdStateNames,
 * and delegate and disposable creation in ServiceFactory. Each test calls the helpers directly and
 * asserts on return values, thrown exceptions, captured log lines or shared counters. The two
 * tests that change global hooks, the RxJavaPlugins error handler and PrimaryDelegate.current,
 * restore them in finally blocks so that other tests see the unset state.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.android.gms.measurement.internal.zzfr;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;

import delegates.FallbackDelegate;
import delegates.PrimaryDelegate;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import maa.emoji_background_photo_editor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    // BackpressureUtils

    @Test
    public void addCappedValueAndAddRequestedCapAtMaxAndReturnThePreviousCount() {
        assertEquals(5, BackpressureUtils.addCappedValue(2, 3));
        // Long.MAX_VALUE + 1 would wrap to a negative number, so the sum is capped at
        // Long.MAX_VALUE instead.
        assertEquals(Long.MAX_VALUE, BackpressureUtils.addCappedValue(Long.MAX_VALUE, 1));
        // A negative sum such as -5 + 1 = -4 also comes back as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, BackpressureUtils.addCappedValue(-5, 1));

        AtomicLong requested = new AtomicLong(5);
        // addRequested returns the count from before the add, so 5 is returned while the counter
        // now holds 5 + 3 = 8.
        assertEquals(5, BackpressureUtils.addRequested(requested, 3));
        assertEquals(8, requested.get());
        // 8 + Long.MAX_VALUE overflows, so the stored value is capped at MAX while the old 8 is
        // still returned.
        assertEquals(8, BackpressureUtils.addRequested(requested, Long.MAX_VALUE));
        assertEquals(Long.MAX_VALUE, requested.get());
        // Once the counter reaches MAX it stays there, and further requests neither change it nor
        // wrap it.
        assertEquals(Long.MAX_VALUE, BackpressureUtils.addRequested(requested, 1));
        assertEquals(Long.MAX_VALUE, requested.get());
    }

    @Test
    public void producedFloorsAtZeroAndReportsOverProduction() {
        List<Throwable> reported = new ArrayList<>();
        // Over-production is reported through the RxJava plugin hook rather than thrown, so the
        // errors are collected in a list where the test can inspect them.
        RxJavaPlugins.setErrorHandler(reported::add);
        try {
            AtomicLong requested = new AtomicLong(5);
            assertEquals(3, BackpressureUtils.produced(requested, 2));
            assertTrue(reported.isEmpty());
            // 3 - 5 = -2, so the stored count floors at 0 and the -2 appears in the message of the
            // reported IllegalStateException.
            assertEquals(0, BackpressureUtils.produced(requested, 5));
            assertEquals(0, requested.get());
            assertEquals(1, reported.size());
            assertTrue(reported.get(0) instanceof IllegalStateException);
            assertEquals("More produced than requested: -2", reported.get(0).getMessage());

            AtomicLong unbounded = new AtomicLong(Long.MAX_VALUE);
            // A counter at Long.MAX_VALUE is left untouched by produced, so the demand stays
            // unbounded.
            assertEquals(Long.MAX_VALUE, BackpressureUtils.produced(unbounded, 7));
            assertEquals(Long.MAX_VALUE, unbounded.get());
        } finally {
            // Resetting removes the list-collecting handler so that it cannot catch errors from
            // later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void throwIfFatalRethrowsOnlyFatalErrors() {
        assertThrows(OutOfMemoryError.class, () -> BackpressureUtils.throwIfFatal(new OutOfMemoryError()));
        assertThrows(ThreadDeath.class, () -> BackpressureUtils.throwIfFatal(new ThreadDeath()));
        assertThrows(NoClassDefFoundError.class, () -> BackpressureUtils.throwIfFatal(new NoClassDefFoundError()));
        // Non-fatal throwables return normally, so these two calls pass simply by completing.
        BackpressureUtils.throwIfFatal(new IllegalStateException());
        BackpressureUtils.throwIfFatal(new Exception());
    }

    // ResourceUtils

    @Test
    public void argumentAndStateChecksThrowWithTheirMessages() {
        ResourceUtils.checkArgument(true, "unused");
        assertEquals("bad arg", assertThrows(IllegalArgumentException.class, () -> ResourceUtils.checkArgument(false, "bad arg")).getMessage());
        assertEquals(0, ResourceUtils.requireNonNegative(0));
        // Unlike requireNonNegativeWithMessage, this variant throws with no message.
        assertNull(assertThrows(IllegalArgumentException.class, () -> ResourceUtils.requireNonNegative(-1)).getMessage());
        assertEquals(4, ResourceUtils.requireNonNegativeWithMessage(4, "unused"));
        assertEquals("negative", assertThrows(IllegalArgumentException.class, () -> ResourceUtils.requireNonNegativeWithMessage(-1, "negative")).getMessage());
        Object value = new Object();
        assertSame(value, ResourceUtils.requireNonNullWithMessage(value, "unused"));
        assertEquals("missing", assertThrows(NullPointerException.class, () -> ResourceUtils.requireNonNullWithMessage(null, "missing")).getMessage());
        ResourceUtils.checkStateWithMessage(true, "unused");
        assertEquals("bad state", assertThrows(IllegalStateException.class, () -> ResourceUtils.checkStateWithMessage(false, "bad state")).getMessage());
    }

    @Test
    public void loadColorStateListResolvesPlainColorsAndCachesXmlListsPerConfiguration() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A plain colour resource comes back as a ColorStateList whose default colour is that
        // value.
        assertEquals(0xFFE91E63, ResourceUtils.loadColorStateList(context, R.color.sfr).getDefaultColor());

        // This is a selector from the AppCompat library, so its loaded list has states.
        int xmlList = androidx.appcompat.R.color.abc_tint_default;
        ColorStateList first = ResourceUtils.loadColorStateList(context, xmlList);
        assertTrue(first.isStateful());
        // The same id under the same configuration returns the very same instance, which shows
        // that the list is cached.
        assertSame(first, ResourceUtils.loadColorStateList(context, xmlList));

        Resources resources = context.getResources();
        Configuration rotated = new Configuration(resources.getConfiguration());
        // Flipping the orientation makes sure the new configuration differs from the current one,
        // whatever the starting orientation is.
        rotated.orientation = rotated.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        resources.updateConfiguration(rotated, resources.getDisplayMetrics());
        ColorStateList reloaded = ResourceUtils.loadColorStateList(context, xmlList);
        // After a configuration change the old cache entry is not reused, and the freshly loaded
        // list is then cached for the new configuration.
        assertNotSame(first, reloaded);
        assertSame(reloaded, ResourceUtils.loadColorStateList(context, xmlList));
    }

    @Test
    public void loadDrawableMediaStoreUriAndThumbnailSizeRules() {
        assertTrue(ResourceUtils.loadDrawable(RuntimeEnvironment.getApplication(), R.drawable.hearto) instanceof BitmapDrawable);

        // Only content URIs with the media authority pass; a downloads authority or a file scheme
        // fails, and null returns false instead of throwing.
        assertTrue(ResourceUtils.isMediaStoreUri(Uri.parse("content://media/external/images/media/7")));
        assertFalse(ResourceUtils.isMediaStoreUri(Uri.parse("content://downloads/7")));
        assertFalse(ResourceUtils.isMediaStoreUri(Uri.parse("file://media/7")));
        assertFalse(ResourceUtils.isMediaStoreUri(null));

        // 512 by 384 is accepted, while one more on either side (513 wide or 385 high) is
        // rejected.
        assertTrue(ResourceUtils.isValidThumbnailSize(512, 384));
        // Negative sizes such as -5 pass, but Integer.MIN_VALUE on either side is rejected.
        assertTrue(ResourceUtils.isValidThumbnailSize(-5, -5));
        assertFalse(ResourceUtils.isValidThumbnailSize(513, 100));
        assertFalse(ResourceUtils.isValidThumbnailSize(100, 385));
        assertFalse(ResourceUtils.isValidThumbnailSize(Integer.MIN_VALUE, 10));
        assertFalse(ResourceUtils.isValidThumbnailSize(10, Integer.MIN_VALUE));
    }

    // AdStateNames

    @Test
    public void stateNamesMapCodesOneToSix() {
        String[] names = {"STATE_NOT_INITIALIZED", "STATE_READY_TO_LOAD", "STATE_AUCTION",
                "STATE_LOADING_SMASHES", "STATE_READY_TO_SHOW", "STATE_SHOWING"};
        // Codes 1 to 6 map in order onto the names array, and both lookups agree inside that
        // range.
        for (int code = 1; code <= 6; code++) {
            assertEquals(names[code - 1], AdStateNames.stateName(code));
            assertEquals(names[code - 1], AdStateNames.stateNameOrThrow(code));
        }
        // Outside 1 to 6, stateName returns the string "null" while stateNameOrThrow throws a
        // NullPointerException.
        assertEquals("null", AdStateNames.stateName(0));
        assertEquals("null", AdStateNames.stateName(7));
        assertThrows(NullPointerException.class, () -> AdStateNames.stateNameOrThrow(0));
        assertThrows(NullPointerException.class, () -> AdStateNames.stateNameOrThrow(7));
    }

    @Test
    public void applyConcatAndLoggingHelpers() {
        // apply unwraps a CampaignImpression to its string, and any other argument type fails with
        // a ClassCastException.
        assertEquals("campaign-1", AdStateNames.INSTANCE.apply(new CampaignImpression("campaign-1")));
        assertThrows(ClassCastException.class, () -> AdStateNames.INSTANCE.apply("campaign-1"));
        assertEquals("abc", AdStateNames.concat("a", "b", "c"));
        // concat takes mixed types, so the long 5 is appended as its decimal text.
        assertEquals("count 5", AdStateNames.concat("count ", 5L));

        // logInfo joins its first three arguments into the message and uses the fourth as the tag,
        // logging at INFO level.
        AdStateNames.logInfo("load ", "ad", " now", "AdTag");
        List<ShadowLog.LogItem> info = ShadowLog.getLogsForTag("AdTag");
        assertEquals(1, info.size());
        assertEquals(Log.INFO, info.get(0).type);
        assertEquals("load ad now", info.get(0).msg);

        // logMessage writes under the fixed tag "Measurement", whatever object it is given.
        AdStateNames.logMessage(new zzfr(), "measured");
        assertEquals("measured", ShadowLog.getLogsForTag("Measurement").get(0).msg);
    }

    // ServiceFactory

    @Test
    public void createDefaultDelegateFollowsPrimaryCurrent() {
        // While PrimaryDelegate.current is null the factory returns a PrimaryDelegate, and once it
        // is set the factory returns a FallbackDelegate.
        assertTrue(ServiceFactory.createDefaultDelegate() instanceof PrimaryDelegate);
        PrimaryDelegate.current = new PrimaryDelegate();
        try {
            assertTrue(ServiceFactory.createDefaultDelegate() instanceof FallbackDelegate);
        } finally {
            // Clearing the static lets the last check below, and other tests, start from the unset
            // state.
            PrimaryDelegate.current = null;
        }
        assertTrue(ServiceFactory.createDefaultDelegate() instanceof PrimaryDelegate);
    }

    @Test
    public void createRunnableWrapperGivesANewDisposableEachCall() {
        // Each call builds a new Disposable, and disposing one leaves the other undisposed, so the
        // two share no state.
        Disposable first = ServiceFactory.createRunnableWrapper();
        Disposable second = ServiceFactory.createRunnableWrapper();
        assertNotSame(first, second);
        assertFalse(first.isDisposed());
        first.dispose();
        assertTrue(first.isDisposed());
        assertFalse(second.isDisposed());
    }
}
