/*
 * Three named resolver styles, carrying no fields or methods.
 */
package time.format;

public enum ResolverStyle {
    STRICT,

    SMART,

    LENIENT,


}
