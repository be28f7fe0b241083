/*
 * Marker for type uses, kept in class files but not visible at runtime. The Kotlin
 * meta-annotations give Kotlin the same binary retention and type target.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.CLASS)
@Target(value = ElementType.TYPE_USE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE
)
public @interface TypeUseMarker {
}
