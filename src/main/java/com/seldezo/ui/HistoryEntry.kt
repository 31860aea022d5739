package com.seldezo.ui

/**
 * Base of the entries that history screens show for one contact's message, such as a picture.
 */
abstract class HistoryEntry
