/*
 * Describes the earpiece audio option of a side sheet; when selected it passes the check icon key
 * to the base item. Equality, hashing and the text form depend only on the selected flag.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class EarPieceItem extends AbstractSideSheetItem {
	public final boolean selected;

	public EarPieceItem(boolean isSelected) {
		super(ViewIds.menu_audio_phone, null, "details_phone", "ic_phone_audio", isSelected ? "checked_16" : null, 34);
		this.selected = isSelected;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof EarPieceItem)) {
			return false;
		}
		EarPieceItem earPiece = (EarPieceItem) other;
		return selected == earPiece.selected;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(selected);
	}

	@Override
	public String toString() {
		return "EarPiece(isSelected=" + selected + ")";
	}
}
