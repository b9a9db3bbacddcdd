package time.format;

import java.time.temporal.TemporalField;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provider to localize date and time text.
 */
public abstract class TextProvider {

    /** Holder for a shared provider instance. */
    private static final AtomicReference<TextProvider> text = new AtomicReference<>();

    /**
     * Gets the text for the specified field, value, style and locale
     * for the purpose of formatting.
     *
     * @param field  the field to get text for
     * @param value  the field value to get text for
     * @param style  the style to get text for
     * @param locale  the locale to get text for
     * @return the text for the field value
     */
    public abstract String text(TemporalField field, long value, TextStyle style, Locale locale);


}
