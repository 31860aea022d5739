package com.seldezo.ui

import app.analytics.AnalyticsEventBuilder

/**
 * Sent when the user asks for the phone number on the private info screen to be verified.
 */
class PhoneVerificationRequestedEvent : AnalyticsEventBuilder("phone_verification_requested")
