/*
 * An immutable value holding a title, empty state and add-button flag.
 */
package com.seldezo.ui

data class ContactsDlgScreenRecentsViewState(
  val title: String,
  val emptyState: EmptyState,
  val showAddButton: Boolean,
)
