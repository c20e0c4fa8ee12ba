/*
 * Checks which handler parameters BPFastJsonMapArgumentResolver takes: of the three Map
 * parameters, only Map<String, List<Record>> is claimed.
 */
package bp.web.spring.support.method.argument.resolver;

import static org.assertj.core.api.Assertions.assertThat;

import bp.jdbc.framework.util.Record;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.MethodParameter;

class BPFastJsonMapArgumentResolverTest {
    /**
     * This method is never called; it only supplies MethodParameter objects for three Map
     * parameter types.
     */
    @SuppressWarnings("rawtypes")
    void handler(Map<String, List<Record>> rows, Map raw, Map<String, Object> values) {
    }

    @Test
    void claimsOnlyMapOfRecordLists() throws Exception {
        Method handler = getClass().getDeclaredMethod("handler", Map.class, Map.class, Map.class);
        BPFastJsonMapArgumentResolver resolver = new BPFastJsonMapArgumentResolver();
        assertThat(resolver.supportsParameter(new MethodParameter(handler, 0))).isTrue();
        // The raw Map and Map<String, Object> have the same erased type as the first parameter, so
        // the resolver can refuse them only by looking at the generic type arguments.
        assertThat(resolver.supportsParameter(new MethodParameter(handler, 1))).isFalse();
        assertThat(resolver.supportsParameter(new MethodParameter(handler, 2))).isFalse();
    }
}
