package app.serialization

import app.names.FqName

/** A package (one of its part files) that holds serialized top-level declarations. */
class PackageContainer(@JvmField val fqName: FqName, source: Any?) : ProtoContainer(source) {
    override fun toString(): String = "package $fqName"
}
