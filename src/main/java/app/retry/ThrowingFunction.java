package app.retry;

/**
 * Function that might throw an exception.
 */
public interface ThrowingFunction<TInput, TResult, TError extends Throwable> {

    /**
     * Applies the function to the input value.
     *
     * @param input The input value
     * @return The result of the function application
     * @throws TError if an error occurs during processing
     */
    TResult apply(TInput input) throws TError;
}
