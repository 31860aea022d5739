package com.seldezo.ui

/** The host that shows a subscription result on the main activity is [SeldezoActivityHost]. */
typealias SeldezoActivityHost2 = SeldezoActivityHost
