package com.seldezo.ui

/**
 * The proxy activities' injection base is BaseSeldezoActivity, whose variant 0 is ProxyActivity.
 */
typealias ProxyBaseActivity = BaseSeldezoActivity
