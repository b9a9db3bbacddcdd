package app.reactive;

import vc.n_2;

/**
 * Lets several threads call into source one at a time. Whichever caller sets emitting calls source
 * itself; callers arriving meanwhile add their call to queue instead.
 */
final class SerializedSubscriber<T> extends SerializedFlowable<T> {

    final SerializedFlowable<T> source;

    boolean emitting;
    vc.a_2<Object> queue;

    volatile boolean done;

    SerializedSubscriber(SerializedFlowable<T> source) {
        this.source = source;
    }

    @Override
    public void a(final gi.c_2 s) {
        boolean cancel = true;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        vc.a_2<Object> q = queue;
                        if (q == null) {
                            q = new vc.a_2<Object>(4);
                            queue = q;
                        }
                        q.c(n_2.l(s));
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
            // Runs outside the lock. drainQueue then handles whatever other threads queued during
            // this call.
            source.a(s);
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
            // done is set before the emitting check, so later onNext calls are dropped even while
            // the completion still waits in queue.
            done = true;
            if (emitting) {
                vc.a_2<Object> q = queue;
                if (q == null) {
                    q = new vc.a_2<Object>(4);
                    queue = q;
                }
                q.c(n_2.d());
                return;
            }
            emitting = true;
        }
        source.onComplete();
    }

    @Override
    public void onError(final Throwable t) {
        if (done) {
            // An error arriving after done never reaches source; it goes to yc.a_2.s instead.
            yc.a_2.s(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                done = true;
                if (emitting) {
                    vc.a_2<Object> q = queue;
                    if (q == null) {
                        q = new vc.a_2<Object>(4);
                        queue = q;
                    }
                    q.e(n_2.f(t));
                    return;
                }
                emitting = true;
                report = false;
            }
        }
        if (report) {
            yc.a_2.s(t);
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
                vc.a_2<Object> q = queue;
                if (q == null) {
                    q = new vc.a_2<Object>(4);
                    queue = q;
                }
                q.c(n_2.k(t));
                return;
            }
            emitting = true;
        }

        source.onNext(t);

        drainQueue();
    }

    @Override
    protected void q(gi.b_2<? super T> s) {
        source.b(s);
    }

    void drainQueue() {
        for (; ; ) {
            vc.a_2<Object> q;
            synchronized (this) {
                // The whole queue is detached under the lock and processed outside it. emitting is
                // cleared only once queue is found null, so nothing queued is left behind.
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.a(source);
        }
    }
}
