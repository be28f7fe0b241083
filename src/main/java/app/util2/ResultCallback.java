/*
 * Single-method listener receiving an int result, usable as a lambda.
 */
package app.util2;

public interface ResultCallback {
    void onResult(int result);
}
