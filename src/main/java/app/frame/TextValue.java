/*
 * A mutable holder for one string; its string form is that string upper-cased.
 */
package app.frame;

import androidx.annotation.NonNull;

public class TextValue {
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    @Override
    @NonNull
    public String toString() {
        return getValue().toUpperCase();
    }
}
