package callback;

/**
 * Progress of an operation on items (a read or a write): it begins, delivers results, finishes,
 * or fails with a message.
 */
public interface ItemOperationCallback<T> {

    void onBegin();

    void onItemResult(T result);

    void onFinish();

    void onError(String errorMessage);
}
