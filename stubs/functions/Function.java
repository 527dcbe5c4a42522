// Stand-in for RxJava's Function interface under the name AdStateNames implements.
package functions;

public interface Function<T, R> {
    R apply(T t);
}
