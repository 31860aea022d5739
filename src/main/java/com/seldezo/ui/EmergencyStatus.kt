package com.seldezo.ui

/**
 * The emergency state a chat screen shows: whether an emergency is active.
 */
data class EmergencyStatus(val isActive: Boolean)
