/*
 * Holds the parts of a metadata header; toString shows only the kind and version, leaving out the
 * arrays and flags.
 */
package metadata

import aj.MetadataVersion

class MetadataHeader(
    val kind: Kind,
    val metadataVersion: MetadataVersion?,
    val data1: Array<String>?,
    val data2: Array<String>?,
    val extraStrings: Array<String>?,
    val packageName: String?,
    val extraFlags: Int
) {
    override fun toString(): String {
        return "$kind version=$metadataVersion"
    }
}
