package bp.pub.lang;

import bp.pub.util.PubUtil;

/**
 * A BP decimal value. Its text form is a number as Double parses it, e.g. 1.5.
 */
public class BPDouble {
    private final double value;

    public BPDouble(double value) {
        this.value = value;
    }

    /**
     * Parses the text form through PubUtil. Spring's fallback conversion to String relies on this
     * method, so a link to a handler carries toString().
     */
    public static BPDouble valueOf(String s) {
        return PubUtil.getValueBPDouble(s);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
