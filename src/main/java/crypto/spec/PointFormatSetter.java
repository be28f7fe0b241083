package crypto.spec;

/**
 * Sets the point format.
 */
public interface PointFormatSetter {
    /**
     * Receives a point format name; implementations decide which values they accept.
     */
    public void setPointFormat(String style);
}
