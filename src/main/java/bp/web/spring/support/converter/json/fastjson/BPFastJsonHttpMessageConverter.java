/*
 * Fastjson-based HTTP message converter for Spring MVC that reads and writes JSON only for classes
 * whose package starts with one of a fixed set of prefixes. The constructor applies the shared
 * BpFastJsonConfig and limits the media types. supports decides per class, and when no class is
 * given it falls back to a class taken from the current stack trace.
 */
package bp.web.spring.support.converter.json.fastjson;

import bp.web.spring.support.fastjson.BpFastJsonConfig;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.MediaType;

public class BPFastJsonHttpMessageConverter extends FastJsonHttpMessageConverter {

    public BPFastJsonHttpMessageConverter() {
        super();
        config();
    }

    private void config() {
        this.setFastJsonConfig(BpFastJsonConfig.get());
        List<MediaType> fastMediaTypes = new ArrayList<>();
        fastMediaTypes.addAll(Arrays.asList(MediaType.APPLICATION_JSON,
                new MediaType("application", "*+json")));
        this.setSupportedMediaTypes(fastMediaTypes);
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        if (clazz == null) {  // 没有类型时，按调用栈中的类所在的包判断
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            if (st.length >= 2) {
                // Uses the frame at index 1 of the current thread's stack trace. If that frame's
                // class can't be loaded, the error is logged and the type is rejected.
                StackTraceElement ste = st[1];
                String className = ste.getClassName();
                try {
                    Class<?> frameClass = Class.forName(className);
                    return supportPackage(frameClass.getPackage());
                } catch (ClassNotFoundException e) {
                    logger.error(e);
                    return false;
                }
            }
            return false;
        } else {
            return supportPackage(clazz.getPackage());
        }
    }

    /**
     * Matches by prefix, so bp.order.Invoice is accepted and java.util.HashMap is not. A null
     * package, which Class.getPackage returns for primitive and array types, is rejected.
     */
    private boolean supportPackage(Package pkg) {
        if (pkg != null) {
            String packageName = pkg.getName();
            return packageName.startsWith("bp.") || packageName.startsWith("ns.")
                    || packageName.startsWith("com.gitee.exampleuser")
                    || packageName.startsWith("io.gitee.exampleuser")
                    || packageName.startsWith("io.github.sampleuser");
        } else {
            return false;
        }
    }
}
