/*
 * Holds one TextValue; setCredential must run before getCredential, or the getter returns an unset
 * field.
 */
package app.model2;

import androidx.annotation.NonNull;

public class CredentialHolder {

    private TextValue credential;

    @NonNull
    public TextValue getCredential() {
        return credential;
    }

    public void setCredential(@NonNull TextValue credential) {
        this.credential = credential;
    }
}
