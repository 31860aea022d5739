package app.core;

import com.seldezo.externalconfig.storage.ExportedConfigurationDb_Impl;

/**
 * The exported-configuration DAO of the Room database: the session state holder in its DAO role
 * (see SessionStateHolder's database constructor), under the name that the generated database
 * uses.
 */
public final class ExportedValueDao_Impl extends SessionStateHolder {
    public ExportedValueDao_Impl(ExportedConfigurationDb_Impl db) {
        super(db);
    }
}
