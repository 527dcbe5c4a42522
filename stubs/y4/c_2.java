// Stand-in for the colour-picker library's result listener (colour picker dialog library, not on
// the class path).
package y4;

public interface c_2 {
    void a(int color);
}
