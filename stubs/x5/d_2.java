// Stand-in for RxJava's Predicate under the obfuscated name the app uses.
package x5;

public interface d_2<T> {
    boolean a(T t) throws Exception;
}
