/*
 * Orders history entries, or bare keys compared against them: mode 0 by timestamp, any other mode
 * by item id.
 */
package app.history5;

import app.clock.Comparator2;
import app.clock.Strings;
import app.core3.LongBox;
import java.nio.charset.Charset;

public final class SortComparator implements Comparator2 {
	public final int mode;

	public SortComparator(int type) {
		mode = type;
	}

	@Override
	public final int compare(Object base, Object data) {
		switch (mode) {
			// An entry gives its timestamp and a LongBox its value, while null or any other object
			// counts as 0.
			case 0: {
				long left = 0;
				long right = 0;

				if (base != null) {
					if (base instanceof BaseEntry) {
						left = ((BaseEntry)base).getTimestamp();
					} else if (base instanceof LongBox) {
						left = ((LongBox)base).value;
					}
				}

				if (data != null) {
					if (data instanceof BaseEntry) {
						right = ((BaseEntry)data).getTimestamp();
					} else if (data instanceof LongBox) {
						right = ((LongBox)data).value;
					}
				}

				return Long.compare(left, right);
			}

			// Entries give their itemId and a String stands for itself, while null or anything
			// else counts as empty; compareTo is case-sensitive, so "B" sorts before "a".
			default: {
				String a = "";
				String b = "";

				if (base != null) {
					if (base instanceof BaseEntry) {
						a = ((BaseEntry)base).itemId;
					} else if (base instanceof String) {
						a = (String)base;
					}
				}

				if (data != null) {
					if (data instanceof BaseEntry) {
						b = ((BaseEntry)data).itemId;
					} else if (data instanceof String) {
						b = (String)data;
					}
				}

				Charset charset = Strings.charset;
				if (a == null) a = "";
				if (b == null) b = "";
				return a.compareTo(b);
			}
		}
	}
}
