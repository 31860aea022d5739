/*
 * Immutable value pairing a bit mask, a ButtonKey and an index, with value-based equality and
 * hashing.
 */
package app.buttons;

import app.account2.ButtonKey;

public final class ButtonBinding {

	public final int mask;

	public final ButtonKey subtype;

	public final int index;

	public ButtonBinding(int mask, ButtonKey subtype, int index) {
		this.mask = mask;
		this.subtype = subtype;
		this.index = index;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof ButtonBinding o)) {
			return false;
		}

		if (mask != o.mask) {
			return false;
		}

		// Subtypes are compared by reference, so they match only when they are the same instance.
		if (subtype != o.subtype) {
			return false;
		}

		if (index != o.index) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier mix of all three fields. subtype must be non-null here, since its
		// hashCode is called.
		int result = mask;
		result = 31 * result + subtype.hashCode();
		result = 31 * result + index;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("BluetoothLeProfileButton").append("(");
		sb.append("mask=").append(mask);
		sb.append(", ").append("subtype=").append(subtype);
		sb.append(", ").append("index=").append(index);
		sb.append(")");
		return sb.toString();
	}
}
