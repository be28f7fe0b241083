/*
 * Has no members. The private constructor keeps the class from being instantiated.
 */
package app.cardview;

public final class CardViewHelper {

  private CardViewHelper() {
  }
}
