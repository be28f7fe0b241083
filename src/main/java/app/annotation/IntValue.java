/*
 * Method annotation kept at run time so reflection can read it; its sole element, value, takes an
 * int constant expression, and MetaAnnotation tags the type.
 */
package app.annotation;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Accepts int values only (e.g., IntValue(42)).
 */
@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IntValue
{
    int value();
}
