package bp.web.spring.support.example;

import java.util.List;
import java.util.Map;

/**
 * A JSON body class; its package starts with "bp.", so BPFastJsonHttpMessageConverter claims it.
 */
public class ExampleBean {
    public String name;
    public List<String> tags;
    public Map<String, Object> attrs;
}
