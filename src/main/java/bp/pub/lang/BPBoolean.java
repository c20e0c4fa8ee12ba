package bp.pub.lang;

import bp.pub.util.PubUtil;

/**
 * A BP boolean value. Its text form is true or false.
 */
public class BPBoolean {
    private final boolean value;

    public BPBoolean(boolean value) {
        this.value = value;
    }

    /**
     * Parses the text form through PubUtil. Spring's fallback conversion to String relies on this
     * method, so a link to a handler carries toString().
     */
    public static BPBoolean valueOf(String s) {
        return PubUtil.getValueBPBoolean(s);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
