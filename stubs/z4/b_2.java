// Stand-in for the colour-picker library's colour mode (colour picker dialog library, not on the
// class path): the channels the dialog shows, most significant byte first.
package z4;

public enum b_2 {
    ARGB("Alpha", "Red", "Green", "Blue");

    public final String[] channels;

    b_2(String... channels) {
        this.channels = channels;
    }
}
