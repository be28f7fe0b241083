/*
 * Single-method listener for one int value, usable as a lambda.
 */
package app.util2;

public interface IntCallback {
    void onValue(int value);
}
