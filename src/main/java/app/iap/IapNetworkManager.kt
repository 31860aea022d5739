package app.iap

import app.ui.LogSink

/**
 * The IAP information of the user's network: the answers to its request are logged through its
 * logger (JsonResponseHandler kind 6).
 */
class IapNetworkManager(@JvmField val logger: LogSink)
