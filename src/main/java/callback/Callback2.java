/*
 * Callback contract that delivers either a typed response or the failure.
 */
package callback;

public interface Callback2<T> {
    void onSuccess(T response);
    void onError(Throwable throwable);
}
