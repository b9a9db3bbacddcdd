/*
 * Argument-check helper plus a shared identity function.
 */
package util;

import io.reactivex.functions.Function;

public final class Preconditions {
    static final Function<Object, Object> identity = new IdentityFunction();

    /**
     * Returns the value unchanged when above zero; checkPositive(0, "count") throws with the
     * message "count > 0 required but it was 0".
     */
    public static int checkPositive(final int value, final String valueName) {
        if (value <= 0) {
            throw new IllegalArgumentException(valueName + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }

    static final class IdentityFunction implements Function<Object, Object> {
        @Override
        public Object apply(Object v) {
            return v;
        }
    }
}
