/*
 * Wraps one mutable string and prints it in upper case.
 */
package app.model2;

import androidx.annotation.NonNull;

public class TextValue {

    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString() {
        // Throws NullPointerException until setValue has given a non-null value.
        return getValue().toUpperCase();
    }
}
