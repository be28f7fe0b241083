/*
 * Parses its frame exactly as DataFrame does, adding no fields or behavior.
 */
package protocol2;

public final class ExtendedDataFrame extends DataFrame {


    public ExtendedDataFrame(String value) {
        super(value);
    }
}
