/*
 * Marks a type with an enum class; with CLASS retention it stays in class files but reflection at
 * run time cannot read it.
 */
package annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface EnumTypeAnnotation {

    Class<? extends Enum<?>> value();

}
