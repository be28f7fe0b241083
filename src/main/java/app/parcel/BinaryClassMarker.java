/*
 * Marker annotation for classes. It is kept in class files but not at runtime, and the Kotlin
 * meta-annotations give Kotlin the same binary retention and class target.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.CLASS)
@Target(value = ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.CLASS
)
public @interface BinaryClassMarker {
}
