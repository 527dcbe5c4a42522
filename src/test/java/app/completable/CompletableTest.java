package app.completable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.CompositeException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CompletableTest {

    /** Records every signal as text; keeps the disposable and the error it got. */
    static class Recorder implements s5.b_2 {
        final List<String> events;
        u5.b_2 disposable;
        Throwable error;

        Recorder(List<String> events) { this.events = events; }
        Recorder() { this(new ArrayList<>()); }

        @Override public void b(u5.b_2 d) { disposable = d; events.add("subscribe"); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void a(Throwable e) { error = e; events.add("error"); }
    }

    /** A source that logs its subscription under a name and then ends with the given error, or completes. */
    static s5.c_2 source(List<String> log, String name, Throwable error) {
        return o -> {
            log.add(name);
            o.b(c.a_2.b());
            if (error == null) o.onComplete(); else o.a(error);
        };
    }

    static List<Throwable> composite(Throwable t) {
        assertTrue(t instanceof v5.a_2);
        return ((CompositeException) t.getCause()).getExceptions();
    }

    @Test
    public void emptyFromActionAndFromCallableCompleteOrFailWithTheThrownError() {
        Recorder empty = new Recorder();
        CompletableEmpty.EMPTY.b(empty);
        assertSame(y5.c_2.INSTANCE, empty.disposable);
        assertEquals(Arrays.asList("subscribe", "complete"), empty.events);

        List<String> log = new ArrayList<>();
        Recorder action = new Recorder(log);
        new CompletableFromAction(() -> log.add("run")).b(action);
        assertEquals(Arrays.asList("subscribe", "run", "complete"), log);

        IOException boom = new IOException("boom");
        Recorder failed = new Recorder();
        new CompletableFromAction(() -> { throw boom; }).b(failed);
        assertEquals(Arrays.asList("subscribe", "error"), failed.events);
        assertSame(boom, failed.error);

        Recorder callable = new Recorder();
        new CompletableFromCallable(() -> "ignored").b(callable);
        assertEquals(Arrays.asList("subscribe", "complete"), callable.events);

        Recorder callFailed = new Recorder();
        new CompletableFromCallable(() -> { throw boom; }).b(callFailed);
        assertEquals(Arrays.asList("subscribe", "error"), callFailed.events);
        assertSame(boom, callFailed.error);

        // disposed during subscription: the action still runs but nothing is signalled
        List<String> quiet = new ArrayList<>();
        new CompletableFromAction(() -> quiet.add("run")).b(new Recorder(quiet) {
            @Override public void b(u5.b_2 d) { d.e(); }
        });
        assertEquals(Arrays.asList("run"), quiet);
    }

    @Test
    public void concatArraySubscribesInOrderAndStopsAtTheFirstError() {
        List<String> log = new ArrayList<>();
        Recorder all = new Recorder(log);
        new CompletableConcatArray(new s5.c_2[]{source(log, "a", null), source(log, "b", null), source(log, "c", null)}).b(all);
        assertEquals(Arrays.asList("subscribe", "a", "b", "c", "complete"), log);

        List<String> log2 = new ArrayList<>();
        IOException boom = new IOException();
        Recorder broken = new Recorder(log2);
        new CompletableConcatArray(new s5.c_2[]{source(log2, "a", null), source(log2, "b", boom), source(log2, "c", null)}).b(broken);
        assertEquals(Arrays.asList("subscribe", "a", "b", "error"), log2);
        assertSame(boom, broken.error);

        Recorder none = new Recorder();
        new CompletableConcatArray(new s5.c_2[0]).b(none);
        assertEquals(Arrays.asList("subscribe", "complete"), none.events);

        // many synchronous sources run in a loop, not by recursion
        s5.c_2[] many = new s5.c_2[100_000];
        Arrays.fill(many, CompletableEmpty.EMPTY);
        Recorder deep = new Recorder();
        new CompletableConcatArray(many).b(deep);
        assertEquals(Arrays.asList("subscribe", "complete"), deep.events);
    }

    @Test
    public void doOnEachRunsCallbacksInOrderAndCombinesAFailingOnError() {
        List<String> log = new ArrayList<>();
        Recorder ok = new Recorder(log);
        new CompletableDoOnEach(source(log, "source", null), d -> log.add("onSubscribe"), e -> log.add("onError"),
                () -> log.add("onComplete"), () -> log.add("onTerminate"), () -> log.add("onAfterTerminate"),
                () -> log.add("onDispose")).b(ok);
        assertEquals(Arrays.asList("source", "onSubscribe", "subscribe", "onComplete", "onTerminate", "complete", "onAfterTerminate"), log);

        List<String> log2 = new ArrayList<>();
        IOException boom = new IOException();
        Recorder failed = new Recorder(log2);
        new CompletableDoOnEach(source(log2, "source", boom), d -> { }, e -> log2.add("onError"),
                () -> log2.add("onComplete"), () -> log2.add("onTerminate"), () -> log2.add("onAfterTerminate"),
                () -> { }).b(failed);
        assertEquals(Arrays.asList("source", "subscribe", "onError", "onTerminate", "error", "onAfterTerminate"), log2);
        assertSame(boom, failed.error);

        IllegalStateException handlerFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableDoOnEach(source(new ArrayList<>(), "source", boom), d -> { }, e -> { throw handlerFault; },
                () -> { }, () -> { }, () -> { }, () -> { }).b(combined);
        assertEquals(Arrays.asList(boom, handlerFault), composite(combined.error));

        // disposing through the wrapper runs onDispose, then disposes upstream
        List<String> log3 = new ArrayList<>();
        u5.b_2 upstream = c.a_2.b();
        Recorder disposer = new Recorder(log3);
        new CompletableDoOnEach(o -> o.b(upstream), d -> { }, e -> { }, () -> { }, () -> { }, () -> { },
                () -> log3.add("onDispose")).b(disposer);
        disposer.disposable.e();
        assertEquals(Arrays.asList("subscribe", "onDispose"), log3);
        assertTrue(((u5.c_2) upstream).a());
    }

    @Test
    public void onErrorCompleteCompletesOnlyWhenThePredicateMatches() {
        IOException boom = new IOException();
        Recorder matched = new Recorder();
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> e instanceof IOException).b(matched);
        assertEquals(Arrays.asList("subscribe", "complete"), matched.events);

        Recorder forwarded = new Recorder();
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> false).b(forwarded);
        assertEquals(Arrays.asList("subscribe", "error"), forwarded.events);
        assertSame(boom, forwarded.error);

        IllegalStateException predicateFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> { throw predicateFault; }).b(combined);
        assertEquals(Arrays.asList("subscribe", "error"), combined.events);
        assertEquals(Arrays.asList(boom, predicateFault), composite(combined.error));
    }

    @Test
    public void resumeNextSubscribesTheMappersSourceAndRejectsANullOne() {
        IOException boom = new IOException();
        List<String> log = new ArrayList<>();
        List<Throwable> mapped = new ArrayList<>();
        Recorder resumed = new Recorder(log);
        new CompletableResumeNext(source(log, "main", boom), e -> { mapped.add(e); return source(log, "fallback", null); }).b(resumed);
        assertEquals(Arrays.asList("subscribe", "main", "fallback", "complete"), log);
        assertEquals(Arrays.asList(boom), mapped);

        Recorder nullFallback = new Recorder();
        new CompletableResumeNext(source(new ArrayList<>(), "main", boom), e -> null).b(nullFallback);
        assertTrue(nullFallback.error instanceof NullPointerException);
        assertSame(boom, nullFallback.error.getCause());

        IllegalStateException mapperFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableResumeNext(source(new ArrayList<>(), "main", boom), e -> { throw mapperFault; }).b(combined);
        assertEquals(Arrays.asList(mapperFault, boom), composite(combined.error));
    }
}
