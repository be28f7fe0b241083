/*
 * Wraps a TextValue; its string form is the wrapped value upper-cased, which is how frame content
 * appears in Frame's output.
 */
package app.frame;

import androidx.annotation.NonNull;

public class TextHolder {
    private TextValue text;

    public final TextValue getText() {
        return this.text;
    }

    public final void setText(TextValue textValue) {
        this.text = textValue;
    }

    @Override
    @NonNull
    public String toString() {
        return (this.text.getValue()).toUpperCase();
    }
}
