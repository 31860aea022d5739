package app.galrovan

/** The sign-up flow's analytics reporter, as the sign-up screens hold it. */
typealias ConfigStore = galrovan.GalroVanAnalyticsHelper
