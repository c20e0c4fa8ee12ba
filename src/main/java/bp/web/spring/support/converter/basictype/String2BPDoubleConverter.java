/*
 * Spring converter that turns a request string into a BPDouble by delegating entirely to
 * PubUtil.getValueBPDouble.
 */
package bp.web.spring.support.converter.basictype;

import bp.pub.lang.BPDouble;
import bp.pub.util.PubUtil;

import org.springframework.core.convert.converter.Converter;

public class String2BPDoubleConverter implements Converter<String, BPDouble> {
    @Override public BPDouble convert(String s) {
        return PubUtil.getValueBPDouble(s);
    }
}
