/*
 * Wraps a SerializedFlowable so that signals arriving from several threads reach it one at a time
 * and in arrival order. The caller that claims the emitting flag delivers its signal directly,
 * while callers that find the flag set append a NotificationLite item to the queue and return; the
 * emitting caller then drains the queue until it is empty. The done flag ends intake: after a
 * terminal signal, later onNext and onComplete calls are dropped, a late subscription is
 * cancelled, and a late error goes to RxJavaPlugins.onError.
 */
package app.reactive;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

final class SerializedSubscriber<T> extends SerializedFlowable<T> {

    final SerializedFlowable<T> source;

    /**
     * Guarded by this object's lock; it is true while one caller is delivering to source or
     * draining, so any other caller must queue.
     */
    boolean emitting;
    /**
     * Created lazily in chunks of 4; drainQueue swaps it for null to take every item queued so
     * far.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the unlocked fast-path checks see it; each method checks it again inside the
     * lock before acting.
     */
    volatile boolean done;

    SerializedSubscriber(SerializedFlowable<T> source) {
        this.source = source;
    }

    @Override
    public void onSubscribe(final Subscription s) {
        // Stays true unless this call wins the emitting flag, so a subscription arriving after
        // done is cancelled instead of passed on.
        boolean cancel = true;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        // The drain run by the emitting caller hands this queued subscription to
                        // source.onSubscribe.
                        q.add(NotificationLite.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }

        if (cancel) {
            s.cancel();
        } else {
            source.onSubscribe(s);
            // Anything queued by other threads while source.onSubscribe ran is delivered now, on
            // this thread.
            drainQueue();
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Set before the emitting check, so even a queued completion makes later onNext and
            // onComplete calls return at once.
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        source.onComplete();
    }

    @Override
    public void onError(final Throwable t) {
        if (done) {
            // An error arriving after done never reaches source; it goes to RxJavaPlugins.onError
            // instead.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // setFirst writes the error into the queue's first slot instead of appending,
                    // so the drain meets the error before the other queued items and stops there,
                    // dropping them.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                emitting = true;
                report = false;
            }
        }
        if (report) {
            RxJavaPlugins.onError(t);
        } else {
            source.onError(t);
        }
    }

    @Override
    public void onNext(final T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock, so other producers only queue meanwhile, and a re-entrant
        // call from source also queues.
        source.onNext(t);

        drainQueue();
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }

    /**
     * Clears emitting only inside the lock at the moment it finds the queue empty, so an item
     * queued between two passes is never left without a thread to drain it.
     */
    void drainQueue() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // Delivers this batch in order outside the lock; signals arriving meanwhile start a
            // fresh queue for the next pass.
            q.accept(source);
        }
    }
}
