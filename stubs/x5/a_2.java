// Stand-in for RxJava's Action under the obfuscated name the app uses.
package x5;

public interface a_2 {
    void run() throws Exception;
}
