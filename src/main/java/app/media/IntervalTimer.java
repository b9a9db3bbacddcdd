/*
 * Rx interval ticks are delivered on the main thread until dispose is called. The subscription
 * handle is captured in onSubscribe and kept in a field that dispose uses.
 */
package app.media;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating tick on the main thread (Rx interval): startTicking, then dispose to stop.
 */
public class IntervalTimer {
    /**
     * Null until startTicking subscribes, so dispose before then does nothing.
     */
    private Disposable disposable;
    private int tickCount = 0;

    public interface TickListener {
        void onTick(long tick);
    }

    /**
     * Cancel / Dispose timer.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    /**
     * Ticks count from 0: startTicking(500, 1000, l) calls l with 0 at 500 ms, 1 at 1500 ms, 2 at
     * 2500 ms. A second call starts another interval, and the field then holds only the newer
     * handle.
     */
    public void startTicking(long startDelayMillis, long intervalMillis, TickListener listener) {
        Observable.interval(startDelayMillis, intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        // With a null listener the interval still runs; its ticks are simply
                        // dropped.
                        if (listener != null) {
                            listener.onTick(tick);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
