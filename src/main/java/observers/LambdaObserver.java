/*
 * Observer that forwards events to four callbacks and stores the upstream Disposable in itself.
 * After onComplete, onError or dispose the stored value is DISPOSED, so later events are dropped,
 * except that a late error goes to RxJavaPlugins. A failing onSubscribe or onNext callback
 * disposes upstream and is turned into an onError call.
 */
package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;

    final Consumer<? super T> onNextConsumer;
    final Consumer<? super Throwable> onErrorConsumer;
    final Action onCompleteAction;
    final Consumer<? super Disposable> onSubscribeConsumer;

    public LambdaObserver(Consumer<? super T> onNext,
                          Consumer<? super Throwable> onError,
                          Action onComplete,
                          Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // Only the first Disposable is accepted; for any later one setOnce returns false and the
        // subscribe callback is not run.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                // The callback receives this observer, so disposing it clears the stored upstream.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Marked disposed before the callback runs, so events arriving during or after it are
            // ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(ex);
            } catch (Throwable ex2) {
                Exceptions.throwIfFatal(ex2);
                // The original error and the callback's own failure are reported together.
                RxJavaPlugins.onError(new CompositeException(ex, ex2));
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onNext(T o) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(o);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

}
