/*
 * Declares a runtime-retained annotation that carries one CacheImplementation choice, which is
 * HASH_MAP when not given.
 */
package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

/**
 * annotation for the views' cache strategy
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheStrategy {

    CacheImplementation cache() default CacheImplementation.HASH_MAP;

}
