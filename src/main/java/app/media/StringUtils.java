/*
 * A value counts as empty when it is null, a zero-length String, a zero-length array, or an empty
 * Collection, Map or Android sparse array. Anything else counts as non-empty, including
 * whitespace-only strings and empty non-String CharSequences.
 */
package app.media;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class StringUtils {
    public static boolean isEmpty(Object object) {
        if (object == null)
            return true;
        if (object instanceof String && object.toString().length() == 0)
            return true;
        // Array.getLength also covers primitive arrays, so new int[0] is empty.
        if (object.getClass().isArray() && Array.getLength(object) == 0)
            return true;
        if (object instanceof Collection && ((Collection<?>) object).isEmpty())
            return true;
        if (object instanceof Map && ((Map<?, ?>) object).isEmpty())
            return true;
        if (object instanceof SparseArray && ((SparseArray<?>) object).size() == 0)
            return true;
        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0)
            return true;
        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0)
            return true;
        if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0)
            return true;
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}
