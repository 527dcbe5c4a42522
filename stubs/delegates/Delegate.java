// Stand-in for the delegate type ServiceFactory picks between; nothing is called on it.
package delegates;

public interface Delegate {
}
