/*
 * Creates one Conscrypt security Provider when the class loads and shares it statically.
 */
package app.net;

import java.security.Provider;

import org.conscrypt.Conscrypt;

public abstract class ConscryptSupport {
    public static final Provider provider = Conscrypt.newProvider();
}
