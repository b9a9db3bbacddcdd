/*
 * Five named sign styles, carrying no fields or methods of their own.
 */
package time.format;

public enum SignStyle {

    NORMAL,
    ALWAYS,
    NEVER,
    NOT_NEGATIVE,
    EXCEEDS_PAD,


}
