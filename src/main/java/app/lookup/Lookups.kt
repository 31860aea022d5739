package app.lookup

import app.binary.KotlinJvmBinaryClass
import app.finder.KotlinClassFinder
import app.metadata.JvmMetadataVersion
import app.names.ClassId

/**
 * Class lookups through a KotlinClassFinder.
 */
object Lookups {
    /**
     * The compiled class with this id, or null when there is no finder or it finds no such class.
     */
    @JvmStatic
    fun findClass(finder: KotlinClassFinder?, classId: ClassId, version: JvmMetadataVersion): KotlinJvmBinaryClass? {
        return finder?.findKotlinClass(classId, version)
    }
}
