package bp.pub.lang;

import bp.pub.util.PubUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

/**
 * A BP date value. Its text form is yyyy-MM-dd.
 */
public class BPDate {
    public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuu-MM-dd")
            .withResolverStyle(ResolverStyle.STRICT);

    private final LocalDate value;

    public BPDate(LocalDate value) {
        this.value = value;
    }

    /**
     * Parses the text form through PubUtil. Spring's fallback conversion to String relies on this
     * method, so a link to a handler carries toString().
     */
    public static BPDate valueOf(String s) {
        return PubUtil.getValueBPDate(s);
    }

    @Override
    public String toString() {
        return FORMAT.format(value);
    }
}
