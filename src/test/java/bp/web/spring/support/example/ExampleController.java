/*
 * Handlers for the example application. No parameter has a binding annotation except @PathVariable
 * and @RequestBody, so the library's resolvers and converters decide how most arguments are
 * filled. Each handler returns text that shows how its arguments were bound, or echoes the bound
 * object back for JSON output.
 */
package bp.web.spring.support.example;

import static org.springframework.web.servlet.mvc.method.annotation.MvcUriComponentsBuilder.fromMethodName;

import bp.jdbc.framework.util.Record;
import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @GetMapping("/values")
    public String values(BPBoolean b, BPDouble d, BPDate dt, BPDateTime ts, BPTime t, Integer n) {
        return b + " " + d + " " + dt + " " + ts + " " + t + " " + n;
    }

    @GetMapping("/link")
    public String link(BPBoolean b, BPDouble d, BPDate dt, BPDateTime ts, BPTime t, Integer n) {
        // fromMethodName builds a URI for the values handler with these arguments as query
        // parameters, turning each into text; null arguments still appear by name.
        return fromMethodName(ExampleController.class, "values", b, d, dt, ts, t, n).toUriString();
    }

    @GetMapping("/record")
    public Record record(Record r) {
        return r;
    }

    @PostMapping("/rows")
    public String rows(Map<String, List<Record>> body) {
        // Copying into a TreeMap sorts the keys, so the printed order stays fixed whatever order
        // the body used.
        return new TreeMap<>(body).toString();
    }

    @GetMapping("/items/{id}")
    public String item(@PathVariable Integer id) {
        return "item " + id;
    }

    @PostMapping("/bean")
    public ExampleBean bean(@RequestBody ExampleBean bean) {
        return bean;
    }

    @GetMapping("/hello")
    public String hello(String name) {
        return "你好, " + name;
    }
}
