// Stand-in for VintageChroma's ColorMode (com.pavelsikun:vintage-chroma, not served by any
// registry): the channels the dialog shows, most significant byte first.
package com.pavelsikun.vintagechroma.colormode;

public enum ColorMode {
    ARGB("Alpha", "Red", "Green", "Blue");

    public final String[] channels;

    ColorMode(String... channels) {
        this.channels = channels;
    }
}
