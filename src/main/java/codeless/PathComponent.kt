package codeless

/** One step of a codeless event's view path: the served Facebook SDK's PathComponent. */
typealias PathComponent = com.facebook.appevents.codeless.internal.PathComponent
