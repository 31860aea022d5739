package com.seldezo.ui

/** Hands the item that the user picked in a list to the screen that shows the list. */
interface ItemSelectionCallback : (Any?) -> Unit
