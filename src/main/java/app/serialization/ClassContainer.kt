package app.serialization

import app.names.ClassId
import app.protos.ProtoClassKind

/** A class that holds serialized declarations, with its kind and the class it is nested in. */
class ClassContainer(
    @JvmField val classId: ClassId,
    @JvmField val kind: ProtoClassKind,
    @JvmField val outerClass: ClassContainer?,
    source: Any?
) : ProtoContainer(source) {
    override fun toString(): String = "$kind $classId"
}
