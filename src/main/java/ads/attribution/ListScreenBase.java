/*
 * Abstract FeatureBase subclass whose constructor passes null for all five superclass arguments.
 */
package ads.attribution;

import com.seldezo.ui.FeatureBase;

public abstract class ListScreenBase extends FeatureBase {
    protected ListScreenBase() {
        super(null, null, null, null, null);
    }
}
