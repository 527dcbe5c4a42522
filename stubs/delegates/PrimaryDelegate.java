// Stand-in for the primary delegate ServiceFactory creates while none is current.
package delegates;

public class PrimaryDelegate implements Delegate {
    /** The current delegate; nothing here sets it. */
    public static Delegate current;
}
