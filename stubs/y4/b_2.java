// Stand-in for the colour-picker library's indicator mode (colour picker dialog library, not on
// the class path): how the dialog writes the colour as text.
package y4;

public enum b_2 {
    HEX;

    public String text(int color) {
        return String.format("#%08X", color);
    }
}
