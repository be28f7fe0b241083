/*
 * Declares an element-free marker annotation that is kept at run time for reflection and can be
 * placed on modules, packages, types, methods and constructors.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
  ElementType.MODULE,
  ElementType.PACKAGE,
  ElementType.TYPE,
  ElementType.METHOD,
  ElementType.CONSTRUCTOR
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExportedApi {}
