/*
 * Copies the shown volume text into the value label for kind 0, or an Int progress into the seek
 * bar for any other kind.
 */
package alerts

internal class VolumeUpdater(
    private val holder: VolumeViewHolder,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val s = it as String
                holder.volumeLabel?.text = s
            }
            else -> {
                val progress = it as Int
                holder.volumeSeekBar?.progress = progress
            }
        }
        return Unit
    }
}
