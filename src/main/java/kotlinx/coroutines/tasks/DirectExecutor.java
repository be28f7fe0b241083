package kotlinx.coroutines.tasks;

import annotations.NonNull2;

import java.util.concurrent.Executor;

/**
 * Runs each task on the calling thread, so execute returns only after the task has finished.
 */
final class DirectExecutor implements Executor {
    @NonNull2
    public static final DirectExecutor a;

    static {
        a = new DirectExecutor();
    }

    private DirectExecutor() {
    }

    @Override
    public void execute(@NonNull2 Runnable runnable) {
        runnable.run();
    }
}
