package app.retry;

/**
 * Utility for iterative operations
 */
public final class Iterations {

    private Iterations() {
    }

    /**
     * Iteratively applies a function until the combiner returns null
     * or the maximum number of iterations is reached.
     *
     * @param maxIterations Maximum number of iterations
     * @param input Initial input value
     * @param function Function to apply
     * @param combiner Function producing the next input from the previous input and result
     * @param <TInput> Type of the input value
     * @param <TResult> Type of the result
     * @param <TError> Type of potential error
     * @return The final result
     * @throws TError if an error occurs during processing
     */
    public static <TInput, TResult, TError extends Throwable> TResult applyUntilNull(
        int maxIterations,
        TInput input,
        ThrowingFunction<TInput, TResult, TError> function,
        Combiner<TInput, TResult> combiner) throws TError {

        // Below 1 the function still runs exactly once.
        if (maxIterations < 1) {
            return function.apply(input);
        } else {
            // maxIterations counts calls: 3 gives at most three calls. The combiner runs once more
            // after the last call, and that result is discarded. Any thrown error propagates at
            // once without retry.
            TResult result = function.apply(input);
            for (TInput currentInput = combiner.combine(input, result);
                 currentInput != null;
                 currentInput = combiner.combine(currentInput, result)) {
                --maxIterations;
                if (maxIterations < 1) {
                    break;
                }
                result = function.apply(currentInput);
            }
            return result;
        }
    }
}
