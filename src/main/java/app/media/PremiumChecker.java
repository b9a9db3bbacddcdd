package app.media;

public class PremiumChecker {
    private static long lastClickTime = 0;
    public static boolean allow(){
        boolean allow = false;

        System.out.println("SCREEN_APP" + (System.currentTimeMillis() - lastClickTime));
        // Allows one call per 1000 ms. Each true result restarts the window, and calls inside it
        // return false.
        if( System.currentTimeMillis() - lastClickTime > 1000 ) {
            allow = true;
            lastClickTime = System.currentTimeMillis();
        }

        return allow;
    }
}
