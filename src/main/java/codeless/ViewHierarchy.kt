package codeless

/** Reads the text, hint and kind of views for codeless events: the served Facebook SDK's ViewHierarchy. */
typealias ViewHierarchy = com.facebook.appevents.codeless.internal.ViewHierarchy
