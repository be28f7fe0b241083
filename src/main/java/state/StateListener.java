/*
 * Callback interface that receives a non-null state value of generic type StateT.
 */
package state;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {
    void onStateChanged(@NonNull StateT state);
}
