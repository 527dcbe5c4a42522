// Stand-in for the fallback delegate ServiceFactory creates once a primary one is current.
package delegates;

public class FallbackDelegate implements Delegate {
}
