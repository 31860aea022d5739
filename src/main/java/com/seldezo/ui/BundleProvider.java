/*
 * Contract for getting a Bundle by integer id.
 */
package com.seldezo.ui;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle(int id);
}
