/*
 * Resolves controller parameters of type Integer, the BP value types and Record subtypes from
 * request parameters named after the Java parameter. It only fetches the raw string or string
 * array. The base AbstractNamedValueMethodArgumentResolver then converts that value to the
 * parameter type through the data binder, using the String-to-BP converters registered with MVC.
 * Parameters are optional with no default, so a missing one becomes null. It can also write values
 * back as query parameters when URIs are built for a handler method.
 */
package bp.web.spring.support.method.argument.resolver;

import bp.jdbc.framework.util.Record;
import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;

import jakarta.servlet.ServletException;

import java.util.Map;

import org.springframework.core.MethodParameter;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.annotation.AbstractNamedValueMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.method.support.UriComponentsContributor;
import org.springframework.web.util.UriComponentsBuilder;

public class BPBasicTypeRequestParamMethodArgumentResolver extends AbstractNamedValueMethodArgumentResolver
        implements UriComponentsContributor {


    public BPBasicTypeRequestParamMethodArgumentResolver() {
    }

    /**
     * For example, BPDate or a subclass of it qualifies, while int or Number does not.
     */
    private boolean isBPBasicType(Class cls) {
        // Integer must match exactly, while BP types and Record also match subclasses.
        if (cls == Integer.class || cls == BPBoolean.class
                || cls == BPDouble.class || cls == BPDate.class || cls == BPDateTime.class || cls == BPTime.class
                || BPBoolean.class.isAssignableFrom(cls)
                || BPDouble.class.isAssignableFrom(cls)
                || BPDate.class.isAssignableFrom(cls)
                || BPDateTime.class. isAssignableFrom(cls)
                || BPTime.class. isAssignableFrom(cls)
                || Record.class. isAssignableFrom(cls)
        ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // A parameter of these types qualifies whether or not it carries @RequestParam, because
        // this resolver sits ahead of Spring's own resolvers in the adapter's list.
        Class paramType = methodParameter.getParameterType();
        // Path variables and headers are left to Spring's own resolvers.
        if (isBPBasicType(paramType) && !methodParameter.hasParameterAnnotation(PathVariable.class)
                && !methodParameter.hasParameterAnnotation(RequestHeader.class)) {
            return true;
        }
        return false;
    }

    /**
     * Format a value as a String for use in a URI.
     * @param cs the ConversionService for converting the value into a String;
     *           or {@code null} if none, and then "toString" is used
     * @param sourceType the type descriptor of the value
     * @param value the value to format as String; may be {@code null}
     * @return the formatted argument value, or {@code null} if the value is {@code null}
     */
    protected String formatUriValue(ConversionService cs, TypeDescriptor sourceType, Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof String) {
            return (String) value;
        } else if (cs != null) {
            return (String) cs.convert(value, sourceType, STRING_TYPE_DESCRIPTOR);
        } else {
            return value.toString();
        }
    }

    /**
     * Target type used by formatUriValue when converting values to String.
     */
    private static final TypeDescriptor STRING_TYPE_DESCRIPTOR = TypeDescriptor.valueOf(String.class);

    /**
     * Keys the query parameter by the Java parameter name. A null value adds the bare name with no
     * value, as in ?date. A non-String value such as a BPDate is turned into text through the
     * conversion service when one is given.
     */
    public void contributeMethodArgument(MethodParameter parameter, Object value, UriComponentsBuilder builder, Map<String, Object> uriVariables, ConversionService conversionService) {
        String name = parameter.getParameterName();
        if (value == null) {
            builder.queryParam(name);
        } else {
            builder.queryParam(name, formatUriValue(conversionService, new TypeDescriptor(parameter), value));
        }

    }

    /**
     * The name is always the parameter's own name, with no annotation attribute to override it.
     * Required is false and there is no default, so an absent parameter binds null.
     */
    protected AbstractNamedValueMethodArgumentResolver.NamedValueInfo createNamedValueInfo(MethodParameter methodParameter) {
        return new AbstractNamedValueMethodArgumentResolver.NamedValueInfo(methodParameter.getParameterName(), false, null);
    }

    protected Object resolveName(String name, MethodParameter methodParameter, NativeWebRequest nativeWebRequest) throws Exception {
        Object arg = null;

        // A single value comes back as a String and repeated values as a String[]; for example,
        // ?d=a&d=b gives {"a","b"}. An absent parameter gives null.
        String[] paramValues = nativeWebRequest.getParameterValues(name);
        if (paramValues != null) {
            arg = paramValues.length == 1 ? paramValues[0] : paramValues;
        }

        return arg;
    }

    @Override
    protected void handleResolvedValue(Object arg, String name, MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest) {
        super.handleResolvedValue(arg, name, parameter, mavContainer, webRequest);
    }

    /**
     * Throws Spring's missing-parameter exception, carrying the parameter name and the simple name
     * of its type.
     */
    protected void handleMissingValue(String name, MethodParameter methodParameter) throws ServletException {
        throw new MissingServletRequestParameterException(name, methodParameter.getParameterType().getSimpleName());
    }

}
