/*
 * Unit tests for this package's Completable operators, driven by synchronous sources and a
 * Recorder observer that logs each signal. Sources and recorders can share one log list, so a
 * single assertion checks how subscriptions, side-effect hooks and downstream signals interleave.
 * The tests cover completion and error paths, disposal during or after subscription, and how each
 * operator reports a failing user callback next to the original error, including which of the two
 * comes first.
 */
package app.completable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.EmptyDisposable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CompletableTest {

    /** Records every signal as text; keeps the disposable and the error it got. */
    static class Recorder implements CompletableObserver {
        final List<String> events;
        Disposable disposable;
        Throwable error;

        /**
         * Sharing a list with the sources lets the log show source activity and observer signals
         * as one sequence.
         */
        Recorder(List<String> events) { this.events = events; }
        Recorder() { this(new ArrayList<>()); }

        @Override public void onSubscribe(Disposable d) { disposable = d; events.add("subscribe"); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onError(Throwable e) { error = e; events.add("error"); }
    }

    /** A source that logs its subscription under a name and then ends with the given error, or completes. */
    static CompletableSource source(List<String> log, String name, Throwable error) {
        // The name is logged before onSubscribe, so in a shared log a source's name comes before
        // anything its subscriber logs in onSubscribe.
        return o -> {
            log.add(name);
            o.onSubscribe(Disposables.empty());
            if (error == null) o.onComplete(); else o.onError(error);
        };
    }

    static List<Throwable> composite(Throwable t) {
        // Fails unless the error is a CompositeException; the returned list keeps the order in
        // which the operator combined the errors.
        assertTrue(t instanceof CompositeException);
        return ((CompositeException) t).getExceptions();
    }

    @Test
    public void emptyFromActionAndFromCallableCompleteOrFailWithTheThrownError() {
        Recorder empty = new Recorder();
        CompletableEmpty.EMPTY.subscribe(empty);
        // EMPTY hands out the shared EmptyDisposable rather than a new one.
        assertSame(EmptyDisposable.INSTANCE, empty.disposable);
        assertEquals(Arrays.asList("subscribe", "complete"), empty.events);

        List<String> log = new ArrayList<>();
        Recorder action = new Recorder(log);
        new CompletableFromAction(() -> log.add("run")).subscribe(action);
        // The action runs between onSubscribe and onComplete.
        assertEquals(Arrays.asList("subscribe", "run", "complete"), log);

        IOException boom = new IOException("boom");
        Recorder failed = new Recorder();
        new CompletableFromAction(() -> { throw boom; }).subscribe(failed);
        assertEquals(Arrays.asList("subscribe", "error"), failed.events);
        // A checked exception thrown by the action reaches onError as the same object, not
        // wrapped.
        assertSame(boom, failed.error);

        Recorder callable = new Recorder();
        // The callable's return value is ignored; only a normal return versus a throw decides the
        // signal.
        new CompletableFromCallable(() -> "ignored").subscribe(callable);
        assertEquals(Arrays.asList("subscribe", "complete"), callable.events);

        Recorder callFailed = new Recorder();
        new CompletableFromCallable(() -> { throw boom; }).subscribe(callFailed);
        assertEquals(Arrays.asList("subscribe", "error"), callFailed.events);
        assertSame(boom, callFailed.error);

        // disposed during subscription: the action still runs but nothing is signalled
        List<String> quiet = new ArrayList<>();
        new CompletableFromAction(() -> quiet.add("run")).subscribe(new Recorder(quiet) {
            @Override public void onSubscribe(Disposable d) { d.dispose(); }
        });
        // The override skips logging "subscribe", so "run" alone shows that the action ran while
        // neither complete nor error was logged.
        assertEquals(Arrays.asList("run"), quiet);
    }

    @Test
    public void concatArraySubscribesInOrderAndStopsAtTheFirstError() {
        List<String> log = new ArrayList<>();
        Recorder all = new Recorder(log);
        new CompletableConcatArray(new CompletableSource[]{source(log, "a", null), source(log, "b", null), source(log, "c", null)}).subscribe(all);
        // Downstream gets onSubscribe once, before the first source, and each later source is
        // subscribed only after the one before it completes.
        assertEquals(Arrays.asList("subscribe", "a", "b", "c", "complete"), log);

        List<String> log2 = new ArrayList<>();
        IOException boom = new IOException();
        Recorder broken = new Recorder(log2);
        new CompletableConcatArray(new CompletableSource[]{source(log2, "a", null), source(log2, "b", boom), source(log2, "c", null)}).subscribe(broken);
        // c is never subscribed once b fails, and b's error is passed on unchanged.
        assertEquals(Arrays.asList("subscribe", "a", "b", "error"), log2);
        assertSame(boom, broken.error);

        Recorder none = new Recorder();
        new CompletableConcatArray(new CompletableSource[0]).subscribe(none);
        // With no sources the operator completes right after onSubscribe.
        assertEquals(Arrays.asList("subscribe", "complete"), none.events);

        // many synchronous sources run in a loop, not by recursion
        CompletableSource[] many = new CompletableSource[100_000];
        Arrays.fill(many, CompletableEmpty.EMPTY);
        Recorder deep = new Recorder();
        // Every element is the same EMPTY instance, which completes synchronously inside
        // subscribe.
        new CompletableConcatArray(many).subscribe(deep);
        assertEquals(Arrays.asList("subscribe", "complete"), deep.events);
    }

    @Test
    public void doOnEachRunsCallbacksInOrderAndCombinesAFailingOnError() {
        List<String> log = new ArrayList<>();
        Recorder ok = new Recorder(log);
        // The hooks follow the source in this order: onSubscribe, onError, onComplete,
        // onTerminate, onAfterTerminate, onDispose.
        new CompletableDoOnEach(source(log, "source", null), d -> log.add("onSubscribe"), e -> log.add("onError"),
                () -> log.add("onComplete"), () -> log.add("onTerminate"), () -> log.add("onAfterTerminate"),
                () -> log.add("onDispose")).subscribe(ok);
        // Traced: the onSubscribe hook runs before the downstream onSubscribe; onComplete and then
        // onTerminate run before the downstream complete; onAfterTerminate runs last; onDispose
        // does not run on a normal completion.
        assertEquals(Arrays.asList("source", "onSubscribe", "subscribe", "onComplete", "onTerminate", "complete", "onAfterTerminate"), log);

        List<String> log2 = new ArrayList<>();
        IOException boom = new IOException();
        Recorder failed = new Recorder(log2);
        new CompletableDoOnEach(source(log2, "source", boom), d -> { }, e -> log2.add("onError"),
                () -> log2.add("onComplete"), () -> log2.add("onTerminate"), () -> log2.add("onAfterTerminate"),
                () -> { }).subscribe(failed);
        // The error path mirrors it: onError and onTerminate run before the downstream error and
        // onAfterTerminate after it, while the onComplete hook is skipped.
        assertEquals(Arrays.asList("source", "subscribe", "onError", "onTerminate", "error", "onAfterTerminate"), log2);
        assertSame(boom, failed.error);

        IllegalStateException handlerFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableDoOnEach(source(new ArrayList<>(), "source", boom), d -> { }, e -> { throw handlerFault; },
                () -> { }, () -> { }, () -> { }, () -> { }).subscribe(combined);
        // A throwing onError hook turns the signal into a CompositeException that holds the source
        // error first and the hook's fault second.
        assertEquals(Arrays.asList(boom, handlerFault), composite(combined.error));

        // disposing through the wrapper runs onDispose, then disposes upstream
        List<String> log3 = new ArrayList<>();
        Disposable upstream = Disposables.empty();
        Recorder disposer = new Recorder(log3);
        new CompletableDoOnEach(o -> o.onSubscribe(upstream), d -> { }, e -> { }, () -> { }, () -> { }, () -> { },
                () -> log3.add("onDispose")).subscribe(disposer);
        disposer.disposable.dispose();
        assertEquals(Arrays.asList("subscribe", "onDispose"), log3);
        // upstream is the disposable the source handed over, so this checks that the dispose call
        // reached the source.
        assertTrue(upstream.isDisposed());
    }

    @Test
    public void onErrorCompleteCompletesOnlyWhenThePredicateMatches() {
        IOException boom = new IOException();
        Recorder matched = new Recorder();
        // The predicate sees the IOException and returns true, so the error becomes a completion.
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> e instanceof IOException).subscribe(matched);
        assertEquals(Arrays.asList("subscribe", "complete"), matched.events);

        Recorder forwarded = new Recorder();
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> false).subscribe(forwarded);
        assertEquals(Arrays.asList("subscribe", "error"), forwarded.events);
        assertSame(boom, forwarded.error);

        IllegalStateException predicateFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableOnErrorComplete(source(new ArrayList<>(), "s", boom), e -> { throw predicateFault; }).subscribe(combined);
        assertEquals(Arrays.asList("subscribe", "error"), combined.events);
        // Here too the source error comes first and the predicate's fault second.
        assertEquals(Arrays.asList(boom, predicateFault), composite(combined.error));
    }

    @Test
    public void resumeNextSubscribesTheMappersSourceAndRejectsANullOne() {
        IOException boom = new IOException();
        List<String> log = new ArrayList<>();
        List<Throwable> mapped = new ArrayList<>();
        Recorder resumed = new Recorder(log);
        // The mapper receives the main error and its source is subscribed in its place; the single
        // "subscribe" in the log shows that downstream sees onSubscribe just once across both
        // sources.
        new CompletableResumeNext(source(log, "main", boom), e -> { mapped.add(e); return source(log, "fallback", null); }).subscribe(resumed);
        assertEquals(Arrays.asList("subscribe", "main", "fallback", "complete"), log);
        assertEquals(Arrays.asList(boom), mapped);

        Recorder nullFallback = new Recorder();
        new CompletableResumeNext(source(new ArrayList<>(), "main", boom), e -> null).subscribe(nullFallback);
        assertTrue(nullFallback.error instanceof NullPointerException);
        // A null fallback becomes a NullPointerException whose cause is the error that triggered
        // the mapper.
        assertSame(boom, nullFallback.error.getCause());

        IllegalStateException mapperFault = new IllegalStateException();
        Recorder combined = new Recorder();
        new CompletableResumeNext(source(new ArrayList<>(), "main", boom), e -> { throw mapperFault; }).subscribe(combined);
        // Unlike doOnEach and onErrorComplete, this operator lists the mapper's own fault before
        // the source error.
        assertEquals(Arrays.asList(mapperFault, boom), composite(combined.error));
    }
}
