/*
 * Turns text into the BP value types. Each getter first passes the text through trimToNull, so
 * null or blank input gives null. Otherwise the getter parses the trimmed text with that type's
 * own formatter or parser, the same pattern its toString writes. Parse failures come out as
 * runtime exceptions from the JDK parsers or from the boolean check.
 */
package bp.pub.util;

import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Parsing rules of the BP value types. Null or blank text gives null; other text is trimmed and
 * parsed, and text that is not in the type's text form throws.
 */
public class PubUtil {

    public static BPBoolean getValueBPBoolean(String s) {
        String text = trimToNull(s);
        if (text == null) {
            return null;
        }
        // Boolean.parseBoolean alone would turn any other text, such as "yes", into false, so only
        // true or false in any case get through; " TRUE " trims to "TRUE" and gives true.
        if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
            throw new IllegalArgumentException("Not a boolean: " + text);
        }
        return new BPBoolean(Boolean.parseBoolean(text));
    }

    public static BPDouble getValueBPDouble(String s) {
        String text = trimToNull(s);
        // Double.parseDouble also takes forms such as "1e3" or "NaN", so those pass as valid
        // decimals.
        return text == null ? null : new BPDouble(Double.parseDouble(text));
    }

    public static BPDate getValueBPDate(String s) {
        String text = trimToNull(s);
        // The STRICT resolver in BPDate.FORMAT rejects impossible dates such as 2023-02-30 instead
        // of moving them to the last day of the month.
        return text == null ? null : new BPDate(LocalDate.parse(text, BPDate.FORMAT));
    }

    public static BPDateTime getValueBPDateTime(String s) {
        String text = trimToNull(s);
        return text == null ? null : new BPDateTime(LocalDateTime.parse(text, BPDateTime.FORMAT));
    }

    public static BPTime getValueBPTime(String s) {
        String text = trimToNull(s);
        return text == null ? null : new BPTime(LocalTime.parse(text, BPTime.FORMAT));
    }

    /**
     * isBlank treats whitespace-only text as empty, so " " gives null rather than an empty string
     * that would fail to parse.
     */
    private static String trimToNull(String s) {
        return s == null || s.isBlank() ? null : s.trim();
    }
}
