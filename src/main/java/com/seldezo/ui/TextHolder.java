/*
 * Contract for an item with a settable, non-null label and a read-only index.
 */
package com.seldezo.ui;

import com.drew.lang.annotations.NotNull;

public interface TextHolder {
	
	public void setLabel(@NotNull String label);
	public String getLabel();
	public int getIndex();
}
