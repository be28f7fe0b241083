package app.retry;

import androidx.annotation.Nullable;

/**
 * Combines functions or data in a retry mechanism
 */
public interface Combiner<TInput, TResult> {

    /**
     * Combines input and result to generate a new input for the next retry
     *
     * @param previousInput The previous input value
     * @param result The result from the previous attempt
     * @return A new input value or null to stop retrying
     */
    @Nullable
    TInput combine(TInput previousInput, TResult result);
}
