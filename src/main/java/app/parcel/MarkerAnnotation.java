/*
 * Source-only marker. Its empty Java target set means Java code cannot place it on declarations,
 * while Kotlin allows it on properties. It is discarded after compiling.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.PROPERTY
)
public @interface MarkerAnnotation {
}
