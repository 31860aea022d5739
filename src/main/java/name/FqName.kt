package name

/** A dot-separated qualified name, under the name that the annotation lookups use. */
typealias FqName = app.names.FqName
