package app.iap

import app.ui.LogSink

/**
 * The support tickets of the IAP screens: the answers to a submitted ticket are logged through
 * its logger (JsonResponseHandler kind 5).
 */
open class IapSupportRepository(@JvmField val logger: LogSink) : app.di3.IapSupportRepository
