/*
 * Checks every entry of ImageEffect.EFFECTS against a hand-worked colour for one fixed opaque
 * pixel, keyed by the effect's name. The size check fails as soon as an effect is added or removed
 * without updating this table.
 */
package effects;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectTest {
    @Test
    public void eachEffectMapsAKnownPixelByItsRule() {
        // r 240, g 200, b 100: sepia and bright push a channel past 255, which is capped
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("Normal", 0xFFF0C864);
        expected.put("Gray", 0xFFC8C8C8);   // (240*299 + 200*587 + 100*114) / 1000 = 200
        expected.put("Sepia", 0xFFFFEDB9);  // 267 -> 255, 237, 185
        expected.put("Invert", 0xFF0F379B); // 15, 55, 155
        expected.put("Bright", 0xFFFFF08C); // 280 -> 255, 240, 140
        assertEquals(expected.size(), ImageEffect.EFFECTS.length);
        for (ImageEffect effect : ImageEffect.EFFECTS) {
            // Each effect gets a fresh 2x1 bitmap, so an effect that changes its input in place
            // cannot affect the next case. Reading pixel (1, 0) checks a pixel other than the
            // first.
            Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFF0C864);
            Bitmap result = effect.apply(bitmap);
            assertEquals(effect.name, (int) expected.get(effect.name), result.getPixel(1, 0));
        }
    }
}
