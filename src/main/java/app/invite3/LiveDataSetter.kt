/*
 * Flags an error on the model and returns true; kind 0 sets it at once on the calling thread, any
 * other kind posts it.
 */
package app.invite3

import com.seldezo.plugininvite.InviteViewModel

public class LiveDataSetter(
    private val model: InviteViewModel,
    private val kind: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        when (kind) {
            0 -> {
                model.errorState.value = true
            }
            else -> {
                model.errorState.postValue(true)
            }
        }

        return true
    }
}
