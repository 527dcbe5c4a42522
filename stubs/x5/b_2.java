// Stand-in for RxJava's Consumer under the obfuscated name the app uses.
package x5;

public interface b_2<T> {
    void a(T t) throws Exception;
}
