/*
 * Holds consume, which accepts any object and does nothing with it.
 */
package app.media;

public class DebugUtils {
    public  static void consume(Object o){}
}
