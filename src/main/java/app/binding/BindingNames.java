/*
 * Static table mapping integer ids 0 to 3 to binding names, filled at class load.
 */
package app.binding;

import android.util.SparseArray;

public abstract class BindingNames {
	public final static SparseArray _names;

	static  {
		_names = new SparseArray(4);
		
		_names.put(0, "_all");
		_names.put(1, "item");
		_names.put(2, "model");
		_names.put(3, "viewModel");
	}
}
