package app.util2;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Exception arguments are non-null; either argument of onDataReceived may be null.
 */
public interface TaskCallback {
    void onStart();
    void onError(@NonNull2 Exception e);
    void onSuccess();
    void onFailure(@NonNull2 Exception e);
    void onException(@NonNull2 Exception e);
    void onDataReceived(@Nullable2  String message, @Nullable2  byte[] data);
}
