/*
 * Rate-limits taps process-wide with one static timestamp shared by every caller, so a tap on one
 * button also blocks a tap on another within the next second.
 */
package app.media;

/**
 * Drops repeated taps: a click less than one second after the last accepted one is too fast.
 */
public class ClickDebouncer {
    private static long lastClickTime = 0;

    /**
     * Each false result starts a new one-second window, and calls inside it return true.
     */
    public static boolean isClickTooFast() {
        boolean tooFast = true;

        System.out.println("SCREEN_APP" + (System.currentTimeMillis() - lastClickTime));
        // Accepts a tap only when strictly more than 1000 ms have passed; lastClickTime starts at
        // zero, so the first tap is always accepted.
        if( System.currentTimeMillis() - lastClickTime > 1000 ) {
            tooFast = false;
            lastClickTime = System.currentTimeMillis();
        }

        return tooFast;
    }
}
