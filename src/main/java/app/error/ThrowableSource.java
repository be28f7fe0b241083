package app.error;

/**
 * Lets a type expose its cause the same way Throwable does.
 */
public interface ThrowableSource {
    /**
     * @return this object's cause
     * @see Throwable#getCause()
     */
    Throwable getCause();
}
