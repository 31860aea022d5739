package dynamiclinks

/** The injector of the dynamic link activity (see app.deeplink.DynamicLinkInjector), as the activity injector names it. */
typealias DeepLinkInjector = app.deeplink.DynamicLinkInjector
