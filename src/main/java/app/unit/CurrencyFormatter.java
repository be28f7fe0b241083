/*
 * Scales values by powers of 1000 through ScaledFormatter, but always uses the currency code as
 * the unit text, whatever the scale.
 */
package app.unit;

public class CurrencyFormatter extends ScaledFormatter {

    private String currencyCode = "CNY";

    @Override
    public String getSuffix(double scale) {
        return currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Maps an exact scale of 1000, 1e6, 1e9 or 1e12 to K, M, G or T; any other value, such as 1,
     * gives an empty string.
     */
    public String getScaleSymbol(long scale) {
        String scaleSymbol;
        if(scale == 1000) {
            scaleSymbol = "K";
        } else if(scale == 1000000) {
            scaleSymbol = "M";
        } else if(scale == 1000000000) {
            scaleSymbol = "G";
        } else if(scale == 1000000000000L) {
            scaleSymbol = "T";
        } else {
            scaleSymbol = "";
        }
        return scaleSymbol;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
