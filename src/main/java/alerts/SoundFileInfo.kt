/*
 * Name, absolute path and validation error of a sound file; the error is null when the file is
 * usable.
 */
package alerts

data class SoundFileInfo(
    val name: String,
    val error: SoundFileError?,
    val filePath: String
) {
    override fun toString(): String = "Info(name=$name, error=$error, filePath=$filePath)"
}
