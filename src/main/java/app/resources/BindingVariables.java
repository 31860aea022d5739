/*
 * Names the four binding variable ids, 0 to 3, in a static SparseArray filled when the class
 * loads.
 */
package app.resources;

import android.util.SparseArray;

public abstract class BindingVariables
{
	public static final SparseArray VARIABLE_NAMES =
			new SparseArray(4);
	static{
		VARIABLE_NAMES.put(0, "_all");
		VARIABLE_NAMES.put(1, "item");
		VARIABLE_NAMES.put(2, "model");
		VARIABLE_NAMES.put(3, "viewModel");
	}
}
