/*
 * Wires BP support into Spring MVC: it registers a fastjson message converter and a UTF-8 String
 * converter as beans, builds the MVC converter list around them, adds String-to-BP-type converters
 * for request binding, and puts two BP argument resolvers at the front of the
 * RequestMappingHandlerAdapter. The whole configuration loads only when the BP fastjson converter
 * class is on the classpath. The converters added in addFormatters turn the raw strings returned
 * by the BP request-parameter resolver into BP types, because its base class converts resolved
 * values through the data binder.
 */
package bp.web.spring.support.autoconfigure;

import bp.web.spring.support.converter.basictype.String2BPBooleanConverter;
import bp.web.spring.support.converter.basictype.String2BPDateConverter;
import bp.web.spring.support.converter.basictype.String2BPDateTimeConverter;
import bp.web.spring.support.converter.basictype.String2BPDoubleConverter;
import bp.web.spring.support.converter.basictype.String2BPTimeConverter;
import bp.web.spring.support.converter.basictype.String2RecordConverter;
import bp.web.spring.support.converter.json.fastjson.BPFastJsonHttpMessageConverter;
import bp.web.spring.support.method.argument.resolver.BPBasicTypeRequestParamMethodArgumentResolver;
import bp.web.spring.support.method.argument.resolver.BPFastJsonMapArgumentResolver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.support.AllEncompassingFormHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@EnableWebMvc
@Configuration
@ConditionalOnClass(BPFastJsonHttpMessageConverter.class)
public class BPWebSpringSupportAutoConfigure implements WebMvcConfigurer {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Backs off when the context already defines a BPFastJsonHttpMessageConverter bean, so an
     * application can supply its own instance.
     */
    @Bean
    @ConditionalOnClass( {
            BPFastJsonHttpMessageConverter.class
    })
    @ConditionalOnMissingBean
    public BPFastJsonHttpMessageConverter fastJsonHttpMessageConverter() {
        //FastJson定制的转换器
        return new BPFastJsonHttpMessageConverter();
    }


    /**
     * Likewise skipped if a StringHttpMessageConverter bean already exists.
     */
    @Bean
    @ConditionalOnClass( {
            StringHttpMessageConverter.class
    })
    @ConditionalOnMissingBean
    public StringHttpMessageConverter stringHttpMessageConverter() {
        // 针对 String支持， 字符串转换器， 默认ISO_8859_1编码，修改为 UTF_8（解决 乱码）
        return new StringHttpMessageConverter(StandardCharsets.UTF_8);
    }




    /**
     * 添加BP框架的 HttpMessageConverter
     * @param converters the converters to configure
     */
    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Adding converters here makes Spring MVC skip its default list, so this list is what it
        // starts from. Spring tries converters in order and takes the first that accepts the type
        // and media type, so byte arrays, resources, XML sources and forms are claimed before
        // JSON.
        converters.add(new ByteArrayHttpMessageConverter());
        converters.add(new ResourceHttpMessageConverter());
        converters.add(new SourceHttpMessageConverter<>());
        converters.add(new AllEncompassingFormHttpMessageConverter());


        // The JSON converter only accepts classes from its package prefixes. String is not among
        // them, so String bodies pass on to the UTF-8 converter added last.
        converters.add(fastJsonHttpMessageConverter());
        converters.add(stringHttpMessageConverter());
        logger.info("BPWebSpringSupportAutoConfigure initialized");
    }


    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
    }

    /**
     * These converters join the MVC conversion service that the data binder uses. The BP
     * request-parameter resolver returns raw request strings and relies on them to produce
     * BPBoolean, BPDate and the other BP types.
     */
    @Override
    public void addFormatters(FormatterRegistry registry) {
        registry.addConverter(new String2BPBooleanConverter());
        registry.addConverter(new String2BPDateConverter());
        registry.addConverter(new String2BPDateTimeConverter());
        registry.addConverter(new String2BPDoubleConverter());
        registry.addConverter(new String2BPTimeConverter());

        // Record parameters are parsed from JSON text in the parameter value.
        registry.addConverter(new String2RecordConverter());
    }

    /**
     * Resolvers added through addArgumentResolvers are consulted after Spring's built-in ones,
     * such as the one for Map parameters. This post-processor instead rewrites the adapter's
     * resolver list once the adapter is initialized, putting the two BP resolvers in front so they
     * are tried first.
     */
    @Bean
    public BeanPostProcessor requestMappingHandlerAdapterPostProcessor() {
        return new BeanPostProcessor() {
            @Override
            public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
                // Every bean passes through here. Only the request-mapping adapter is changed, and
                // each bean is returned as it came in.
                if (bean instanceof RequestMappingHandlerAdapter adapter) {
                    List<HandlerMethodArgumentResolver> originalResolvers = adapter.getArgumentResolvers();
                    List<HandlerMethodArgumentResolver> newResolvers = new ArrayList<>();

                    // 在原来的 ArgumentResolvers 列表之前添加新的 ArgumentResolver
                    newResolvers.add(new BPBasicTypeRequestParamMethodArgumentResolver());
                    newResolvers.add(new BPFastJsonMapArgumentResolver());
                    // If the adapter has no list, only the two BP resolvers are set.
                    if (originalResolvers != null) {
                        newResolvers.addAll(originalResolvers);
                    }
                    adapter.setArgumentResolvers(newResolvers);
                }
                return bean;
            }
        };
    }
}
