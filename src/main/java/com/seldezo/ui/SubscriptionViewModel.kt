package com.seldezo.ui

/** The view model of the subscription screens is [app.upgrade.SubscriptionViewModel]. */
typealias SubscriptionViewModel = app.upgrade.SubscriptionViewModel
