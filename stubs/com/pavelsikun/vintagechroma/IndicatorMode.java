// Stand-in for VintageChroma's IndicatorMode (com.pavelsikun:vintage-chroma, not served by any
// registry): how the dialog writes the colour as text.
package com.pavelsikun.vintagechroma;

public enum IndicatorMode {
    HEX;

    public String text(int color) {
        return String.format("#%08X", color);
    }
}
