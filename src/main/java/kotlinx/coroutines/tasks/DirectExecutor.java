/*
 * Executor that runs each task immediately on the calling thread, with one shared instance held in
 * a.
 */
package kotlinx.coroutines.tasks;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    @NotNull
    public static final DirectExecutor a;

    static {
        a = new DirectExecutor();
    }

    private DirectExecutor() {
    }

    @Override
    public void execute(@NotNull Runnable runnable) {
        runnable.run();
    }
}
