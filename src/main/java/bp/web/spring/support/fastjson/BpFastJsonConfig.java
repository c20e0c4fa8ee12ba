/*
 * Builds a new fastjson configuration on each call for the BP JSON converter: UTF-8, ordered
 * fields when parsing, SafeMode, and null handling on output.
 */
package bp.web.spring.support.fastjson;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;

import java.nio.charset.Charset;

public class BpFastJsonConfig {
    public static FastJsonConfig get() {
        FastJsonConfig fastJsonConfig = new FastJsonConfig();
        // Null fields are still written, with null strings as "" and null lists as [], so
        // {name:null, tags:null} becomes {"name":"","tags":[]}.
        fastJsonConfig.setSerializerFeatures(new SerializerFeature[] {SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty});
        fastJsonConfig.setFeatures(new Feature[] {Feature.OrderedField, Feature.SafeMode});
        fastJsonConfig.setCharset(Charset.forName("UTF-8"));
        return fastJsonConfig;
    }
}
