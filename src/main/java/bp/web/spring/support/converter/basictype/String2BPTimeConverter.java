/*
 * Spring converter that turns a request string into a BPTime by delegating entirely to
 * PubUtil.getValueBPTime.
 */
package bp.web.spring.support.converter.basictype;

import bp.pub.lang.BPTime;
import bp.pub.util.PubUtil;

import org.springframework.core.convert.converter.Converter;

public class String2BPTimeConverter implements Converter<String, BPTime> {
    @Override public BPTime convert(String s) {
        return PubUtil.getValueBPTime(s);
    }
}
