package electrical;

import com.draradex.solar.powerstationsystemlayout.bean.BindFlag;
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Electrical panel properties.
 */
public interface StationElement extends Placeable {
    /**
     * Ids are boxed Long values and may be null, so check them before unboxing.
     */
    @Nullable
    Long getOwnerId();

    void setOwnerId(@Nullable Long ownerId);

    @Nullable
    Long getGroupId();

    void setGroupId(@Nullable Long groupId);

    @Nullable
    Long getStationId();

    void setStationId(@Nullable Long stationId);

    @Nullable
    String getCode();

    void setCode(@Nullable String code);

    @Nullable
    String getLabel();

    void setLabel(@Nullable String label);

    @Nullable
    String getIdentifier();

    void setIdentifier(@Nullable String identifier);

    @Nullable
    String getName();

    void setName(@Nullable String name);

    @Nullable
    String getTitle();

    void setTitle(@Nullable String title);

    @Nullable
    String getRemark();

    /**
     * Although the parameter is named description, this sets the remark. getDescription and
     * setDescription are a separate property.
     */
    void setRemark(@Nullable String description);

    int getStatus();

    void setStatus(int status);

    /**
     * The placeholder and bind flags must never be null, unlike the other reference properties
     * here.
     */
    @NonNull
    PlaceholderFlag getPlaceholderFlag();

    void setPlaceholderFlag(@NonNull PlaceholderFlag placeholderFlag);

    @NonNull
    BindFlag getBindFlag();

    void setBindFlag(@NonNull BindFlag bindFlag);

    @Nullable
    String getValue();

    void setValue(@Nullable String value);

    @Nullable
    String getDescription();

    void setDescription(@Nullable String value);

    @Nullable
    Integer getSequence();

    /**
     * The sortOrder parameter is the sequence value, and null is allowed.
     */
    void setSequence(@Nullable Integer sortOrder);
}
