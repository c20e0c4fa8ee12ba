/*
 * Resolves a handler parameter declared as a Map of String to List of Record by reading the raw
 * request body and parsing it with fastjson into the declared generic type. Matching is done on
 * the text of the generic type name. The body is consumed here, so it can't be read again later in
 * the same request.
 */
package bp.web.spring.support.method.argument.resolver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import jakarta.servlet.http.HttpServletRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class BPFastJsonMapArgumentResolver implements HandlerMethodArgumentResolver {

    /**
     * A raw Map or Map<String, Object> fails. HashMap<String, List<Record>> passes because its
     * type name contains the text Map<java.lang.String,
     * java.util.List<bp.jdbc.framework.util.Record>>.
     */
    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // 检查参数是否是 Map 类型
        return Map.class.isAssignableFrom(parameter.getParameterType()) &&
                //适配泛型为：Map<String, List<Record>>
                (parameter.getGenericParameterType().getTypeName().contains("java.util.Map<java.lang.String, java.util.List<bp.jdbc.framework.util.Record>>")
                || parameter.getGenericParameterType().getTypeName().contains("Map<java.lang.String, java.util.List<bp.jdbc.framework.util.Record>>")
                );
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        // An empty or whitespace-only body raises IllegalArgumentException instead of binding an
        // empty map. SafeMode stops type names inside the JSON from choosing classes.
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String jsonStr = readRequestBody(request);
        if (jsonStr != null && !jsonStr.trim().isEmpty()) {
            // Parsed into the declared type, so a Map subtype such as TreeMap gets an instance of it.
            return JSON.parseObject(jsonStr,
                    parameter.getGenericParameterType(),
                    new Feature[] {Feature.SafeMode});
        } else {
            throw new IllegalArgumentException("Request body 中没有任何数据！");
        }
    }

    /**
     * Lines are joined with no separator, so line breaks in the body are dropped. The reader is
     * closed when reading ends.
     */
    private String readRequestBody(HttpServletRequest request) throws IOException {
        StringBuilder jsonBuilder = new StringBuilder();
        try (BufferedReader reader = request.getReader()) {
            String line;
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
        }
        return jsonBuilder.toString();
    }
}
