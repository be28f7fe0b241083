/*
 * Repeatable source-only marker on classes and properties, dropped during compilation.
 */
package parcel.util

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Label
