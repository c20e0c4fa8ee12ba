package bp.pub.lang;

import bp.pub.util.PubUtil;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * A BP time value. Its text form is HH:mm:ss.
 */
public class BPTime {
    public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final LocalTime value;

    public BPTime(LocalTime value) {
        this.value = value;
    }

    /**
     * Parses the text form through PubUtil. Spring's fallback conversion to String relies on this
     * method, so a link to a handler carries toString().
     */
    public static BPTime valueOf(String s) {
        return PubUtil.getValueBPTime(s);
    }

    @Override
    public String toString() {
        return FORMAT.format(value);
    }
}
