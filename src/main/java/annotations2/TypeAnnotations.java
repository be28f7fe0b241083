/*
 * Groups two nested annotations under a type-level marker. All three use CLASS retention, so none
 * can be read by reflection at run time. ExcludeTypes applies to types or methods, while
 * TypeMarker applies to types only.
 */
package annotations2;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface TypeAnnotations {

    @Target({ElementType.TYPE, ElementType.METHOD})
    @Retention(RetentionPolicy.CLASS)
    @interface ExcludeTypes {

        // Defaults to an empty array, so a use of ExcludeTypes may leave this element out.
        Class<? extends Annotation>[] exclude() default {};
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.CLASS)
    @interface TypeMarker {

    }
}
