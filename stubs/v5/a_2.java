// Stand-in for RxJava's CompositeException under the obfuscated name the app uses. RxJava's class
// is final, so this wraps one as its cause, which holds the errors and builds the message.
package v5;

import io.reactivex.exceptions.CompositeException;

public final class a_2 extends RuntimeException {

    public a_2(Throwable... errors) {
        super(new CompositeException(errors));
    }
}
