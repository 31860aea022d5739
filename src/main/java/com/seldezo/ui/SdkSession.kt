package com.seldezo.ui

/** The session of an app that drives this one through the SDK, as screens are handed it. */
interface SdkSession
