/*
 * Run-time method annotation with one long element, value; an int constant such as 42 also fits by
 * widening, and MetaAnnotation tags the type.
 */
package app.annotation;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Accepts long values only (e.g., LongValue(42L)).
 */
@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LongValue
{
    long value();
}
