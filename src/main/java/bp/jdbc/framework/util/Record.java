package bp.jdbc.framework.util;

import java.util.LinkedHashMap;

/**
 * A row of named values that keeps the order in which they were put. fastjson fills it from a
 * JSON object and writes it back as one.
 */
public class Record extends LinkedHashMap<String, Object> {
}
