/*
 * Holds four CountDownDigit views from its inflated layout and drives them from an Android
 * CountDownTimer. Each tick passes the time left to showTime, which formats it as four characters
 * and hands one to each digit's setNewText, so only changed digits flip. At most one timer runs:
 * starting again, resetting or leaving the window cancels the current one first. The style
 * attributes read in the constructor set the flip length, tick interval, warning lead and reset
 * symbol.
 */
package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ads.StyleableAttributes;
import app.ui.binding.ViewSimpleClockBinding;

import java.util.Locale;

/**
 * A count-down clock of minutes and seconds (mm:ss, up to 99:59) with flip digits.
 * startCountDown runs it down to 00:00; the listener hears when it is about to finish and when it
 * has finished.
 */
public class CountDownClock extends LinearLayout {

    /** Hears the count-down's end. */
    public interface CountdownCallBack {
        /** almostFinishedCallbackTimeInSeconds (default 5) seconds before the end. */
        void countdownAboutToFinish();

        void countdownFinished();
    }

    private final ViewSimpleClockBinding binding;
    private final long tickInterval;
    private final int almostFinishedSeconds;
    private final String resetSymbol;
    private CountDownTimer timer;
    private CountdownCallBack listener;

    public CountDownClock(Context context) {
        this(context, null);
    }

    public CountDownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSimpleClockBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.CountDownClock, 0, 0);
        long animationDuration;
        String symbol;
        try {
            // Defaults: 600 ms flip, 1,000 ms tick, warning 5 s before the end.
            animationDuration = a.getInt(StyleableAttributes.CountDownClock_animationDuration, 600);
            tickInterval = a.getInt(StyleableAttributes.CountDownClock_countdownTickInterval, 1000);
            almostFinishedSeconds = a.getInt(StyleableAttributes.CountDownClock_almostFinishedCallbackTimeInSeconds, 5);
            symbol = a.getString(StyleableAttributes.CountDownClock_resetSymbol);
        } finally {
            a.recycle();
        }
        // Without the attribute the digits reset to "0".
        resetSymbol = symbol != null ? symbol : "0";
        for (CountDownDigit digit : digits()) {
            digit.setAnimationDuration(animationDuration);
            // setText shows the symbol at once, with no flip.
            digit.setText(resetSymbol);
        }
    }

    private CountDownDigit[] digits() {
        // This order must match the four characters showTime builds: minute tens, minute units,
        // second tens, second units.
        return new CountDownDigit[]{binding.firstDigitMinute, binding.secondDigitMinute,
                binding.firstDigitSecond, binding.secondDigitSecond};
    }

    public void setCountdownListener(CountdownCallBack listener) {
        this.listener = listener;
    }

    /** Counts down from timeToEnd milliseconds, replacing a count-down in course. */
    public void startCountDown(long timeToEnd) {
        // Stops an older timer so its ticks cannot overwrite the new count.
        cancelTimer();
        // Shows the start right away instead of waiting for the timer's first tick.
        showTime(timeToEnd);
        timer = new CountDownTimer(timeToEnd, tickInterval) {
            // Fresh for each timer, so the warning fires once per count-down.
            private boolean aboutToFinishTold;

            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
                // With a 5 s lead, a tick at 4,990 ms left is the first to qualify.
                if (!aboutToFinishTold && millisUntilFinished <= almostFinishedSeconds * 1000L) {
                    aboutToFinishTold = true;
                    if (listener != null) {
                        listener.countdownAboutToFinish();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Cleared so a later cancelTimer has nothing to cancel.
                timer = null;
                // The last tick may still show 00:01, so the end is drawn as 00:00.
                showTime(0);
                if (listener != null) {
                    listener.countdownFinished();
                }
            }
        };
        timer.start();
    }

    /** Stops the count-down and shows the reset symbol in every digit. */
    public void resetCountdownTimer() {
        cancelTimer();
        for (CountDownDigit digit : digits()) {
            digit.setText(resetSymbol);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Shows the whole seconds left (rounded up) as mm:ss. */
    private void showTime(long millis) {
        // E.g. 61,500 ms: (61,500 + 999) / 1,000 = 62 s, shown as "0102". Negative time shows
        // 00:00, and the cap at 5,999 s keeps the text at four characters.
        long seconds = Math.min(99 * 60 + 59, (Math.max(0, millis) + 999) / 1000);
        String text = String.format(Locale.US, "%02d%02d", seconds / 60, seconds % 60);
        CountDownDigit[] digits = digits();
        for (int i = 0; i < digits.length; i++) {
            digits[i].setNewText(String.valueOf(text.charAt(i)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks and listener calls once the view leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
