package time.format;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Immutable set of the four characters used when printing numbers. All fields are final, so an
 * instance never changes after construction.
 */
public final class DecimalStyle {

    /**
     * The standard set of non-localized decimal style symbols.
     * <p>
     * This uses standard ASCII characters for zero, positive, negative and
     * a dot for the decimal point.
     */
    public static final DecimalStyle STANDARD = new DecimalStyle('0', '+', '-', '.');

    /**
     * Cache of decimal styles by locale.
     */
    private static final ConcurrentMap<Locale, DecimalStyle> CACHE = new ConcurrentHashMap<Locale, DecimalStyle>(16, 0.75f, 2);

    //-----------------------------------------------------------------------
    private final char zeroDigit;
    private final char positiveSign;
    private final char negativeSign;
    private final char decimalSeparator;

    //-----------------------------------------------------------------------
    /**
     * Restrictive constructor.
     *
     * @param zeroChar  the character to use for the digit of zero
     * @param positiveSignChar  the character to use for the positive sign
     * @param negativeSignChar  the character to use for the negative sign
     * @param decimalPointChar  the character to use for the decimal point
     */
    private DecimalStyle(final char zeroChar, final char positiveSignChar,
            final char negativeSignChar, final char decimalPointChar) {

        this.zeroDigit = zeroChar;
        this.positiveSign = positiveSignChar;
        this.negativeSign = negativeSignChar;
        this.decimalSeparator = decimalPointChar;
    }

    String localize(String str) {

        if (zeroDigit == '0') {
            return str;

        }else {

            int idx = zeroDigit - '0';
            char[] chars = str.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                // The compound assignment narrows back to char, so the sum wraps within 16 bits
                // instead of throwing.
                chars[i] += idx;

            }
            return new String(chars);

        }
    }

    public char getDecimalSeparator() {
        return decimalSeparator;

    }

    public char getNegativeSign() {
        return negativeSign;

    }

    public char getPositiveSign() {
        return positiveSign;

    }

    public char getZeroDigit() {
        return zeroDigit;

    }

    //-----------------------------------------------------------------------
    /**
     * Checks whether this instance equals another.
     *
     * @param obj  the object to compare to, null returns false
     * @return true if equal
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference is equal without comparing the fields.
        if (this == obj) {
            return true;

        }

        // A null argument fails instanceof, so null returns false.
        if (obj instanceof DecimalStyle) {
            final DecimalStyle other = (DecimalStyle) obj;
            return (this.zeroDigit == other.zeroDigit &&
                    this.positiveSign == other.positiveSign &&
                    this.negativeSign == other.negativeSign &&
                    this.decimalSeparator == other.decimalSeparator);

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sum of the four chars. Equal styles always hash equal, because equals compares the same
        // four fields. For STANDARD: 48 + 43 + 45 + 46 = 182.
        return zeroDigit + positiveSign + negativeSign + decimalSeparator;

    }

    @Override
    public String toString() {
        // For STANDARD this gives "DecimalStyle[0+-.]".
        return "DecimalStyle[" + zeroDigit + positiveSign + negativeSign + decimalSeparator + "]";

    }
}
