package app.finder

import app.binary.KotlinJvmBinaryClass
import app.metadata.JvmMetadataVersion
import app.names.ClassId

/** Finds the compiled Kotlin class of an id (see app.lookup.Lookups). */
interface KotlinClassFinder {
    /** The compiled class with this id, read with the given metadata version; null when there is none. */
    fun findKotlinClass(classId: ClassId, version: JvmMetadataVersion): KotlinJvmBinaryClass?
}
