package annotation;

import annotations.Nullable2;

import android.view.View;

/**
 * view provider
 */
public interface ViewProvider {

    /**
     * returns the provided view, may be null
     */
    @Nullable2
    View getView();

}
