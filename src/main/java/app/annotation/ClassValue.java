/*
 * Method annotation kept at run time so reflection can read it; its sole element, value, takes a
 * class literal, and MetaAnnotation tags the type itself.
 */
package app.annotation;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Accepts only Class.class values (e.g., ClassValue(Foo.class)).
 */
@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClassValue
{
    Class<?> value();
}
