package app.compose

/**
 * The shared history dependencies: the state holder whose channel value the screens share, the
 * JSON serializer, and the account and contact sources that the transcription loader reads.
 * Invoking it (or update) sets the shared value, and tells each update, a repeated one too; null
 * clears it.
 */
class Formatter2(@JvmField val holder: SharedStateHolder, @JvmField val serializer: Any?) : (Any?) -> Unit {
    @JvmField var accountSupplier: Any? = null
    @JvmField var contactRepositoryProvider: Any? = null

    override fun invoke(value: Any?) = update(value)

    fun update(value: Any?) {
        holder.channel.value = value
        holder.updates.tryEmit(value)
    }
}
