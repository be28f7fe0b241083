package annotation;

import org.jetbrains.annotations.Nullable;

import android.view.View;

/**
 * view provider
 */
public interface ViewProvider {

    /**
     * returns the provided view, may be null
     */
    @Nullable
    View getView();

}
