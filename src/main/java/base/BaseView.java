package base;

/**
 * A view that a presenter drives through one task: it starts, succeeds with its result or fails with a
 * message, and completes.
 */
public interface BaseView<T> {

    void onStart();

    void onSuccess(T result);

    void onError(String msg);

    void onComplete();
}
