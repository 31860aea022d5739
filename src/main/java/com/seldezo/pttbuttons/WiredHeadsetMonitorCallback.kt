package com.seldezo.pttbuttons

/** The headset plug receiver that WiredHeadsetMonitor registers: HeadsetPlugReceiver. */
typealias WiredHeadsetMonitorCallback = HeadsetPlugReceiver
