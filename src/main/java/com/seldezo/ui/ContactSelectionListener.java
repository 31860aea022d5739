/*
 * Callback contract for reporting a chosen chat item, which must be non-null.
 */
package com.seldezo.ui;

import annotations.NonNull;
import app.chat.ChatItem;

public abstract interface ContactSelectionListener
{
  public abstract void onItemSelected(@NonNull ChatItem item);
}
