/*
 * Marker for type uses, discarded after compiling. The Kotlin meta-annotations mirror the Java
 * ones, so both languages accept it on types and drop it from output.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.SOURCE)
@Target(value = ElementType.TYPE_USE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE
)
public @interface SourceTypeMarker {
}
