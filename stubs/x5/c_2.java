// Stand-in for RxJava's Function under the obfuscated name the app uses.
package x5;

public interface c_2<T, R> {
    R apply(T t) throws Exception;
}
