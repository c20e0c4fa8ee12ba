package bp.pub.lang;

import bp.pub.util.PubUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

/**
 * A BP date and time value. Its text form is yyyy-MM-dd HH:mm:ss.
 */
public class BPDateTime {
    public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss")
            .withResolverStyle(ResolverStyle.STRICT);

    private final LocalDateTime value;

    public BPDateTime(LocalDateTime value) {
        this.value = value;
    }

    /**
     * Parses the text form through PubUtil. Spring's fallback conversion to String relies on this
     * method, so a link to a handler carries toString().
     */
    public static BPDateTime valueOf(String s) {
        return PubUtil.getValueBPDateTime(s);
    }

    @Override
    public String toString() {
        return FORMAT.format(value);
    }
}
