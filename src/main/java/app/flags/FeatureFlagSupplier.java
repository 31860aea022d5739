/*
 * Callback whose invoke result follows the mode: 0 touches FeatureFlags and yields true, 1 and 2
 * build a LazyComponent or LazyDependency, any other mode yields false.
 */
package app.flags;

import functions.Callback;
import lazydeps.LazyDependency;
import lazyinit.LazyComponent;

public final class FeatureFlagSupplier implements Callback {
    // Selects which value invoke() supplies.
    public final int mode;

    public FeatureFlagSupplier(int layoutSubstateFlag) {
        this.mode = layoutSubstateFlag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Reading a flag makes sure FeatureFlags is initialized.
                FeatureFlag adminBeta = FeatureFlags.adminBeta;
                return true;
            }
            case 1:
                // A new instance is built on every call; nothing is cached.
                return new LazyComponent();
            case 2:
                return new LazyDependency();
        }
        return false;
    }
}
