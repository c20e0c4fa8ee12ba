/*
 * Spring converter that turns a request string into a BPDateTime by delegating entirely to
 * PubUtil.getValueBPDateTime.
 */
package bp.web.spring.support.converter.basictype;

import bp.pub.lang.BPDateTime;
import bp.pub.util.PubUtil;

import org.springframework.core.convert.converter.Converter;

public class String2BPDateTimeConverter implements Converter<String, BPDateTime> {
    @Override public BPDateTime convert(String s) {
        return PubUtil.getValueBPDateTime(s);
    }
}
