// Stand-in for the colour-picker library's default colour holder (colour picker dialog library,
// not on the class path).
package b5;

public class d_2 {
    // Default colour: grey
    public static int d = 0xFF9E9E9E;
}
