/*
 * Holds text for temporal field values, grouped by text style. The text method always returns
 * null. TextStore keeps the style-to-value-to-text maps and looks up text by style and value. It
 * also builds, for each style, a list of text-and-value pairs ordered longest text first. Another
 * list under the null key combines every style.
 */
package time.format;

import java.time.temporal.TemporalField;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A TextProvider based on data from maps.
 */
final class MapTextProvider extends TextProvider {

    private static <A, B> Map.Entry<A, B> entry(A text, B field) {
        return new AbstractMap.SimpleImmutableEntry<>(text, field);

    }

    /**
     * Sort reverse by key length.
     */
    private static final Comparator<Map.Entry<String, Long>> LONGEST_FIRST_ORDER = new Comparator<Map.Entry<String, Long>>() {
        @Override
        public int compare(Map.Entry<String, Long> obj1, Map.Entry<String, Long> obj2) {
            // Subtracting lengths puts longer keys first. For example, "January" (7) against "Jan"
            // (3) gives 3 - 7 = -4, so "January" sorts ahead. Keys of equal length compare as 0,
            // and the sort keeps their input order.
            return obj2.getKey().length() - obj1.getKey().length();

        }
    };

    @Override
    public String text(TemporalField field, long value, TextStyle style, Locale locale) {
        // Every field, value, style and locale gets null from this provider.
        return null;
    }

    /**
     * Stores the text data in lookup format.
     */
    static final class TextStore {

        /** Map of style to value to text. */
        private final Map<TextStyle, Map<Long, String>> textsByStyle;
        /** Map of style to sorted text pairs; the null key holds the pairs of all styles. */
        private final Map<TextStyle, List<Map.Entry<String, Long>>> sortedStyleLongTextPairs;

        TextStore(Map<TextStyle, Map<Long, String>> textsByStyle) {
            // The caller's map is kept as given, so later changes to it show up in lookup. They do
            // not show up in the sorted lists, which are built once here.
            this.textsByStyle = textsByStyle;

            Map<TextStyle, List<Map.Entry<String, Long>>> sms = new HashMap<>();
            List<Map.Entry<String, Long>> allSorted = new ArrayList<>();

            for (TextStyle ts : textsByStyle.keySet()) {
                // Keyed by text, so when two values share a text within a style only one entry
                // survives, the one iterated last. If both 1 and 13 map to "Jan", a single pair
                // remains.
                Map<String, Map.Entry<String, Long>> map = new HashMap<>();

                for (Map.Entry<Long, String> entry : textsByStyle.get(ts).entrySet()) {
                    map.put(entry.getValue(), entry(entry.getValue(), entry.getKey()));

                }

                List<Map.Entry<String, Long>> sorted = new ArrayList<>(map.values());
                Collections.sort(sorted, LONGEST_FIRST_ORDER);

                sms.put(ts, sorted);
                allSorted.addAll(sorted);

                // The same allSorted object is stored on every pass. The sort after the loop
                // reorders it in place, so the null entry ends up holding the final longest-first
                // list of all styles.
                sms.put(null, allSorted);

            }

            Collections.sort(allSorted, LONGEST_FIRST_ORDER);
            sortedStyleLongTextPairs = sms;

        }

        /**
         * Returns null both when the style has no map and when the map has no text for the value.
         * The long argument is boxed to match the Long keys.
         */
        String lookup(long field, TextStyle style) {

            Map<Long, String> map = textsByStyle.get(style);

            return (map != null) ? map.get(field) : null;

        }
    }
}
