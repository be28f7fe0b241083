package electrical;

import com.draradex.solar.powerstationsystemlayout.bean.PanelType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ratio is boxed and may be null. The panel type must never be null.
 */
public interface PanelProperties extends Placeable {
    /**
     * The id has no setter here.
     */
    long getId();

    @Nullable
    String getPanelName();

    void setPanelName(@Nullable String panelName);

    float getPower();

    void setPower(float power);

    float getWidth();

    void setWidth(float width);

    float getHeight();

    void setHeight(float height);

    @Nullable
    Float getRatio();

    void setRatio(@Nullable Float ratio);

    @NonNull
    PanelType getPanelType();
}
