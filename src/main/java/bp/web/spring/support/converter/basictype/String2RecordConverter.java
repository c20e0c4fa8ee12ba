/*
 * Spring converter that parses a JSON object string into a Record with fastjson. SafeMode stops
 * class names written in the text from choosing the type.
 */
package bp.web.spring.support.converter.basictype;

import bp.jdbc.framework.util.Record;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import org.springframework.core.convert.converter.Converter;

public class String2RecordConverter implements Converter<String, Record> {
    @Override public Record convert(String s) {
        return JSON.parseObject(s, Record.class, Feature.SafeMode);
    }
}
