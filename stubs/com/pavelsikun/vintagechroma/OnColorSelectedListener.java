// Stand-in for VintageChroma's OnColorSelectedListener (com.pavelsikun:vintage-chroma, not served
// by any registry).
package com.pavelsikun.vintagechroma;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
