/*
 * Provides stateless static helpers: two lookups that map 1 to 6 to state-name strings,
 * string-joining and logging shortcuts, and an RxJava Function that maps a CampaignImpression to
 * its campaign id. That Function is shared through INSTANCE.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzfr;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.ironsource.sdk.utils.Logger;

import io.reactivex.functions.Function;

public final class AdStateNames implements Function {
    public static final AdStateNames INSTANCE = new AdStateNames();

    public static String stateName(int i) {
        switch (i) {
            case 1: {
                return "STATE_NOT_INITIALIZED";
            }
            case 2: {
                return "STATE_READY_TO_LOAD";
            }
            case 3: {
                return "STATE_AUCTION";
            }
            case 4: {
                return "STATE_LOADING_SMASHES";
            }
            case 5: {
                return "STATE_READY_TO_SHOW";
            }
            case 6: {
                return "STATE_SHOWING";
            }
            // Any other value, including 0, returns the four-letter text "null", not a null
            // reference.
            default: {
                return "null";
            }
        }
    }


    @Override
    public Object apply(Object obj) {
        // The input must be a CampaignImpression; any other type throws ClassCastException.
        return ((CampaignImpression) obj).getCampaignId();
    }

    public static void logMessage(zzfr measurement, String message) {
        measurement.zzay().zzj().zza(message);
    }

    public static String stateNameOrThrow(int n) {
        switch (n) {
            case 1: {
                return "STATE_NOT_INITIALIZED";
            }
            case 2: {
                return "STATE_READY_TO_LOAD";
            }
            case 3: {
                return "STATE_AUCTION";
            }
            case 4: {
                return "STATE_LOADING_SMASHES";
            }
            case 5: {
                return "STATE_READY_TO_SHOW";
            }
            case 6: {
                return "STATE_SHOWING";
            }
        }
        // For out-of-range values such as 0 or 7, throwing null raises a NullPointerException.
        throw null;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends the decimal form of value. For example, ("More produced than requested: ", -2) gives
     * "More produced than requested: -2".
     */
    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    public static void logInfo(String first, String second, String third, String tag) {
        // Joins the three parts in order and logs the result at info level under tag.
        Logger.i(tag, new StringBuilder(first).append(second).append(third).toString());
    }


}
