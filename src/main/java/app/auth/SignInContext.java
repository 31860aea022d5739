/*
 * Serializable value object holding one sign-in method, with equality, hashing and text form all
 * derived from that method alone.
 */
package app.auth;

import java.io.Serializable;

public final class SignInContext implements Serializable {
    public final SignInMethod method;

    public SignInContext(SignInMethod method) {
        this.method = method;
    }

    public final SignInMethod getMethod() {
        return method;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignInContext)) {
            return false;
        }
        SignInContext other = (SignInContext) o;
        // Methods are compared by reference, so equality needs the same method instance.
        return method == other.method;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null method; hashing a null one throws.
        return method.hashCode();
    }

    @Override
    public final String toString() {
        return "SignInContext(method=" + method + ")";
    }
}
