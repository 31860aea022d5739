/*
 * Static layout map, created empty at class load with capacity zero.
 */
package app.binding;

import java.util.HashMap;

public abstract class LayoutMap {
	public final static HashMap _layouts;

	static  {
		_layouts = new HashMap(0);
	}
}
