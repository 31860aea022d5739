/*
 * Exposes the builtin root scope name as a constant shared by providers.
 */
package app.model.lookup;

import app.builtins.BuiltinNames;

import names.QualifiedName;

public abstract class ProviderDefaults {

    public static final QualifiedName ROOT_SCOPE = BuiltinNames.ROOT_SCOPE;
}
