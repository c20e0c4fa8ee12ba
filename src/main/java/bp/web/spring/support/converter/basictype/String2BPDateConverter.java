/*
 * Spring converter that turns a request string into a BPDate by delegating entirely to
 * PubUtil.getValueBPDate.
 */
package bp.web.spring.support.converter.basictype;

import bp.pub.lang.BPDate;
import bp.pub.util.PubUtil;

import org.springframework.core.convert.converter.Converter;

public class String2BPDateConverter implements Converter<String, BPDate> {
    @Override public BPDate convert(String s) {
        return PubUtil.getValueBPDate(s);
    }
}
