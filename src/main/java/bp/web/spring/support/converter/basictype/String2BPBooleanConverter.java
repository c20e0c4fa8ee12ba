/*
 * Spring converter that turns a request string into a BPBoolean by delegating entirely to
 * PubUtil.getValueBPBoolean.
 */
package bp.web.spring.support.converter.basictype;

import bp.pub.lang.BPBoolean;
import bp.pub.util.PubUtil;

import org.springframework.core.convert.converter.Converter;

public class String2BPBooleanConverter implements Converter<String, BPBoolean> {
    @Override public BPBoolean convert(String s) {
        return PubUtil.getValueBPBoolean(s);
    }
}
