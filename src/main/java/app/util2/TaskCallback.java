/*
 * Task lifecycle listener; exception arguments are annotated non-null, while the received message
 * and bytes may each be null.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskCallback {
    void onStart();
    void onError(@NotNull Exception e);
    void onSuccess();
    void onFailure(@NotNull Exception e);
    void onException(@NotNull Exception e);
    void onDataReceived(@Nullable  String message, @Nullable  byte[] data);
}
