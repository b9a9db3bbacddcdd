package observers;

import cd.g;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<dd.b_2>
        implements g<T>, dd.b_2 {

    private static final long serialVersionUID = -7251123623727029452L;

    final fd.c_2<? super T> onNextConsumer;
    final fd.c_2<? super Throwable> onErrorConsumer;
    final fd.a_2 onCompleteAction;
    final fd.c_2<? super dd.b_2> onSubscribeConsumer;

    public LambdaObserver(fd.c_2<? super T> onNext,
                          fd.c_2<? super Throwable> onError,
                          fd.a_2 onComplete,
                          fd.c_2<? super dd.b_2> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void c(dd.b_2 s) {
        // The onSubscribe consumer runs only when this call returns true.
        if (gd.a_2.g(this, s)) {
            try {
                // If the onSubscribe consumer throws, the upstream is disposed and the error is
                // reported through onError.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                ed.b_2.b(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        gd.a_2.b(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == gd.a_2.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Marking the state DISPOSED before the callback runs drops any later onNext or
            // terminal signal.
            lazySet(gd.a_2.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                ed.b_2.b(ex);
                nd.a_2.k(ex);
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (!isDisposed()) {
            lazySet(gd.a_2.DISPOSED);
            try {
                onErrorConsumer.accept(ex);
            } catch (Throwable ex2) {
                ed.b_2.b(ex2);
                // Both the original error and the consumer's own failure are passed on together.
                nd.a_2.k(new ed.a_2(ex, ex2));
            }
        } else {
            // An error arriving after termination or disposal never reaches the consumer.
            nd.a_2.k(ex);
        }
    }

    @Override
    public void onNext(T o) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(o);
            } catch (Throwable ex) {
                ed.b_2.b(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

}
