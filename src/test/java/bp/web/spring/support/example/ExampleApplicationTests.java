/*
 * Starts the example application in a full Spring Boot context and drives ExampleController
 * through MockMvc. The tests check that the auto-configuration put its argument resolvers first.
 * They cover binding of BP value types, Integer, Record and Map<String, List<Record>> parameters,
 * and reading and writing of bp classes through fastjson. They also check UTF-8 string output and
 * links built from BP arguments. Output capture lets one test read the startup log.
 */
package bp.web.spring.support.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import bp.web.spring.support.method.argument.resolver.BPBasicTypeRequestParamMethodArgumentResolver;
import bp.web.spring.support.method.argument.resolver.BPFastJsonMapArgumentResolver;

import jakarta.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTests {
    @Autowired
    MockMvc mvc;

    @Autowired
    RequestMappingHandlerAdapter adapter;

    @Test
    void autoConfigurationIsActive(CapturedOutput output) {
        // Resolvers are asked in list order, so these two must sit before Spring's defaults to be
        // chosen for the parameter types they handle.
        assertThat(output).contains("BPWebSpringSupportAutoConfigure initialized");
        assertThat(adapter.getArgumentResolvers().subList(0, 2)).hasExactlyElementsOfTypes(
                BPBasicTypeRequestParamMethodArgumentResolver.class, BPFastJsonMapArgumentResolver.class);
    }

    @Test
    void bindsBPValueTypes() throws Exception {
        // No parameter has a binding annotation, so each value is matched by argument name; the
        // expected text is each value's toString joined by spaces.
        mvc.perform(get("/values").param("b", "true").param("d", "1.5").param("dt", "2026-12-17")
                        .param("ts", "2026-12-17 10:11:12").param("t", "10:11:12").param("n", "42"))
                .andExpect(content().string("true 1.5 2026-12-17 2026-12-17 10:11:12 10:11:12 42"));
        // With d repeated only the first value, 1.5, is bound, and parameters missing from the
        // query come out as null.
        mvc.perform(get("/values?d=1.5&d=2")).andExpect(content().string("null 1.5 null null null null"));
        // Text that PubUtil cannot parse must give 400, not a server error.
        mvc.perform(get("/values?d=abc")).andExpect(status().isBadRequest());
    }

    @Test
    void bindsIntegerByName() throws Exception {
        mvc.perform(get("/values?n=42")).andExpect(content().string("null null null null null 42"));
        mvc.perform(get("/values")).andExpect(content().string("null null null null null null"));
        // The path value 5 wins over the query parameter id=6 of the same name.
        mvc.perform(get("/items/5?id=6")).andExpect(content().string("item 5"));
    }

    @Test
    void bindsRecordFromJsonParameter() throws Exception {
        // The Record is read from the JSON text of the r parameter and written back as JSON, with
        // keys in input order and the null value of c kept.
        mvc.perform(get("/record").param("r", "{\"a\":1,\"b\":\"x\",\"c\":null}"))
                .andExpect(content().contentType(MediaType.APPLICATION_JSON))
                .andExpect(content().string("{\"a\":1,\"b\":\"x\",\"c\":null}"));
    }

    @Test
    void bindsRecordListMapFromBody() throws Exception {
        // The handler copies the map into a TreeMap, so keys print sorted, "none" before "rows",
        // and an empty list stays an empty list.
        mvc.perform(post("/rows").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"rows\":[{\"id\":1},{\"id\":2}],\"none\":[]}"))
                .andExpect(content().string("{none=[], rows=[{id=1}, {id=2}]}"));
        // A request with no body is refused by the resolver with an IllegalArgumentException that
        // reaches the test wrapped in a ServletException, not as an error status, and the message
        // must match exactly.
        ServletException e = assertThrows(ServletException.class,
                () -> mvc.perform(post("/rows").contentType(MediaType.APPLICATION_JSON)));
        assertThat(e).rootCause().isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Request body 中没有任何数据！");
    }

    @Test
    void readsAndWritesBPClassesThroughFastJson() throws Exception {
        // application/json and application/problem+json bodies are both accepted, and the response
        // is plain application/json either way; missing name and tags come back as "" and [],
        // while the null inside attrs is kept.
        for (MediaType type : new MediaType[] {MediaType.APPLICATION_JSON, MediaType.APPLICATION_PROBLEM_JSON}) {
            mvc.perform(post("/bean").contentType(type).content("{\"attrs\":{\"k\":null}}"))
                    .andExpect(content().contentType(MediaType.APPLICATION_JSON))
                    .andExpect(content().string("{\"attrs\":{\"k\":null},\"name\":\"\",\"tags\":[]}"));
        }
        // text/plain is not accepted for this body class, so the request gets 415.
        mvc.perform(post("/bean").contentType(MediaType.TEXT_PLAIN).content("{}"))
                .andExpect(status().isUnsupportedMediaType());
    }

    @Test
    void writesStringsAsUtf8() throws Exception {
        // Chinese text in the query and in the reply checks that String responses are encoded and
        // labelled as UTF-8.
        mvc.perform(get("/hello").param("name", "中文"))
                .andExpect(content().contentType("text/plain;charset=UTF-8"))
                .andExpect(content().string("你好, 中文"));
    }

    @Test
    void linksToHandlersWithBPArguments() throws Exception {
        // Building the link calls toString on each BP argument; null arguments show as a bare name
        // with no value, as dt does, and the host is MockMvc's default localhost.
        mvc.perform(get("/link?b=true&d=2.5&n=7"))
                .andExpect(content().string("http://localhost/values?b=true&d=2.5&dt&ts&t&n=7"));
    }
}
