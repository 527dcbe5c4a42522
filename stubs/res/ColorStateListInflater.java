// Stand-in for androidx.core's ColorStateListInflaterCompat under the name ResourceUtils uses.
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class ColorStateListInflater {

    /** Inflates a ColorStateList from a &lt;selector&gt; XML document. */
    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateListInflaterCompat.createFromXml(r, parser, theme);
    }
}
