package loader

/** Hands out the HTTP clients that the plug-ins load images with (see tg.c_2). */
typealias ImageLoaderProvider = tg.c_2<app.net.HttpClient>
