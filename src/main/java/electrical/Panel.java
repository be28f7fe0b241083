package electrical;

import com.draradex.solar.powerstationsystemlayout.bean.PanelType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Electrical panel properties.
 */
public class Panel extends AbstractElectricalItem {
    /**
     * getId and getOwnerId return these fields. The constructor sets them as well as passing the
     * same values to super.
     */
    private long id;
    @Nullable
    private Long ownerId;
    @Nullable
    private String serialNumber;
    @Nullable
    private String panelName;
    private float power;
    @Nullable
    private String description;
    private float width2;
    @NonNull
    private final PanelType panelType;

    public Panel(long id, @Nullable Long ownerId) {
        super(id, ownerId);
        this.id = id;
        this.ownerId = ownerId;
        // panelType is final and always INVERTER for every instance.
        this.panelType = PanelType.INVERTER;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    @Nullable
    public String getTitle() {
        // The title is stored in the description field, and setTitle writes the same field.
        return description;
    }

    @Override
    public float getPower() {
        return power;
    }

    @Override
    public void setOwnerId(@Nullable Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public void setPanelId(long id) {
        // Changes only the id returned by getId, not the value already given to super.
        this.id = id;
    }

    @Override
    @Nullable
    public String getPanelName() {
        return panelName;
    }

    @Override
    public void setWidth(float width) {
        // The width is stored in width2. getWidth reads it back.
        this.width2 = width;
    }

    @Override
    public void setPanelName(@Nullable String panelName) {
        this.panelName = panelName;
    }

    @Override
    @NonNull
    public PanelType getPanelType() {
        return panelType;
    }

    @Override
    @Nullable
    public String getLabel() {
        // The label is stored in serialNumber, and setLabel writes the same field.
        return serialNumber;
    }

    @Override
    @Nullable
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    public float getWidth() {
        return width2;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.description = title;
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.serialNumber = label;
    }
}
