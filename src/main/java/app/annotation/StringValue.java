/*
 * Run-time method annotation with one String element, value, which must be a compile-time constant
 * and cannot be null; MetaAnnotation tags the type.
 */
package app.annotation;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Accepts String values only (e.g., StringValue("foo")).
 */
@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StringValue
{
    String value();
}
