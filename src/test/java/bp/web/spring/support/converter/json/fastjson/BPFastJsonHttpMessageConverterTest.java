/*
 * Checks which classes the fastjson message converter claims. Record is taken, while String,
 * HashMap and an array of Record are left to other converters.
 */
package bp.web.spring.support.converter.json.fastjson;

import static org.assertj.core.api.Assertions.assertThat;

import bp.jdbc.framework.util.Record;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class BPFastJsonHttpMessageConverterTest {
    @Test
    void claimsOnlyClassesUnderListedPackages() {
        BPFastJsonHttpMessageConverter converter = new BPFastJsonHttpMessageConverter();
        assertThat(converter.supports(Record.class)).isTrue();
        assertThat(converter.supports(String.class)).isFalse();
        assertThat(converter.supports(HashMap.class)).isFalse();
        assertThat(converter.supports(Record[].class)).isFalse();
    }
}
