package com.seldezo.ui

/**
 * Notification state that the application creates on first use and keeps for its lifetime.
 */
class NotificationCache
