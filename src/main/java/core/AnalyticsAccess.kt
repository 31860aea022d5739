@file:JvmName("AnalyticsAccess")

package core

import app.ui.AppServices

/** The analytics provider of the shared services, for screens that are not injected. */
val analyticsProvider get() = AppServices.analyticsProvider
