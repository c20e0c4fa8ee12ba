/*
 * Checks the PubUtil rules that hold for all five BP value types: blank input gives null,
 * surrounding spaces are trimmed, and text outside the type's form throws. The PARSERS list lets
 * the null case and the failure case run once over every getter.
 */
package bp.pub.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class PubUtilTest {
    private static final List<Function<String, Object>> PARSERS = List.of(PubUtil::getValueBPBoolean,
            PubUtil::getValueBPDouble, PubUtil::getValueBPDate, PubUtil::getValueBPDateTime, PubUtil::getValueBPTime);

    @Test
    void blankTextGivesNull() {
        for (Function<String, Object> parser : PARSERS) {
            assertThat(parser.apply(null)).isNull();
            assertThat(parser.apply(" ")).isNull();
        }
    }

    @Test
    void parsesTrimmedTextForms() {
        // hasToString checks parsing and toString together, so mixed-case " TRUE " must come back
        // as lowercase "true".
        assertThat(PubUtil.getValueBPBoolean(" TRUE ")).hasToString("true");
        assertThat(PubUtil.getValueBPBoolean("False")).hasToString("false");
        assertThat(PubUtil.getValueBPDouble(" 1.5 ")).hasToString("1.5");
        assertThat(PubUtil.getValueBPDate(" 2026-12-17 ")).hasToString("2026-12-17");
        assertThat(PubUtil.getValueBPDateTime(" 2026-12-17 10:11:00 ")).hasToString("2026-12-17 10:11:00");
        assertThat(PubUtil.getValueBPTime(" 10:11:00 ")).hasToString("10:11:00");
    }

    @Test
    void badTextThrows() {
        for (Function<String, Object> parser : PARSERS) {
            // Any RuntimeException is accepted because the getters fail with different types:
            // IllegalArgumentException, NumberFormatException or DateTimeParseException.
            assertThrows(RuntimeException.class, () -> parser.apply("abc"));
        }
        // A date with a trailing time and a time without seconds both fail because each pattern
        // must match the whole text; 30 February and 31 February fail under STRICT resolving.
        assertThrows(RuntimeException.class, () -> PubUtil.getValueBPDate("2026-12-17 10:11:12"));
        assertThrows(RuntimeException.class, () -> PubUtil.getValueBPTime("10:11"));
        assertThrows(RuntimeException.class, () -> PubUtil.getValueBPDate("2023-02-30"));
        assertThrows(RuntimeException.class, () -> PubUtil.getValueBPDateTime("2024-02-31 10:00:00"));
    }
}
