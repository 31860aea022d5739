package app.galrovan

/** The task that finishes the emergency upsell screen once its trial account exists (kind 16). */
typealias GalroVanCallback = app.dispatch2.DispatchTask
