// Stand-in for a Google Play services map helper (com.google.android.gms, not on the class path):
// a one-entry HashMap that callers add to.
package com.google.android.gms.ads.identifier;

import java.util.HashMap;

public class a_2 {
    public static HashMap<String, Object> b(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
