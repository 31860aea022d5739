/*
 * Describes the BluSkye serial-port PTT accessory: which of its items are visible, muted, locked
 * or hidden, and which channel each incoming command prefix maps to. The channel mapping and the
 * lock and hide rules all depend on a model variant, which is worked out from the device name on
 * every read.
 */
package app.buttons

import app.account2.ButtonMode2
import java.util.regex.Pattern

class BluSkyeAccessory(
    id: String,
    name: String,
    mode: ButtonMode2,
    connectTime: Long,
    disconnectTime: Long,
    backgroundEnabled: Boolean
) : SppPttButton(
    id,
    name, mode,
    connectTime,
    disconnectTime,
    backgroundEnabled
) {
    companion object {
        val deviceNames = arrayOf(
            "Stone Mountain BluSkye PTT",
            "BluSkye BT"
        )
        private const val MODEL_KEYWORD = "(BT|LE)\\s\\d{3}\\sSMLPTT"
        val pressCommands = arrayOf<String?>("+PTT=P", "+PTTB1=P", "+PTTB2=P", "+SOS=P", "AT+PTTS=P", "+PTTS=P")
        val releaseCommands = arrayOf<String?>("+PTT=R", "+PTTB1=R", "+PTTB2=R", "+SOS=R", "AT+PTTS=R", "+PTTS=R")
    }

    override fun isSelf() = true

    override fun isButtonVisible(which: Int) = which == 1

    override fun isItemHidden(which: Int) = which == 2

    override fun getStatusValue(): Int = 2

    override fun isButtonLocked(which: Int) =
        deviceModelVariant == 2 && which == 4

    override fun isButtonMuted(which: Int) = which == 3

    override fun isButtonHidden(which: Int) =
        deviceModelVariant == 2 && which == 5

    override fun getPriority(which: Int) = when (which) {
        0 -> 0
        2 -> 1
        else -> -1
    }

    override fun equals(other: Any?) = other is BluSkyeAccessory && super.equals(other)

    /**
     * In variant 2, "+PTTB1=P" gives 4 and "+PTTB2=P" gives 5, the items that isButtonLocked and
     * isButtonHidden single out; in variant 1 both give 0. "AT+PTTS=P" does not start with
     * "+PTTS=", so it maps to 0.
     */
    override fun getChannel(prefix: String?): Int {
        if (prefix == null) return -1
        return when (deviceModelVariant) {
            2 -> {
                when {
                    prefix.startsWith("+PTTB1=") -> 4
                    prefix.startsWith("+PTTB2=") -> 5
                    prefix.startsWith("+PTTS=") -> 3
                    prefix.startsWith("+PTTE=") || prefix.startsWith("+SOS=") -> 2
                    else -> 0
                }
            }
            else -> when {
                prefix.startsWith("+PTTS=") -> 3
                prefix.startsWith("+PTTE=") || prefix.startsWith("+SOS=") -> 2
                else -> 0
            }
        }
    }

    /**
     * Variant 2 when the whole name matches MODEL_KEYWORD, e.g. "BT 123 SMLPTT", or is exactly
     * "BluSkye BT". Any other name, null included, is variant 1. The pattern is compiled again on
     * each read.
     */
    private val deviceModelVariant: Int
        get() {
            val name = name ?: ""
            val pattern: Pattern = Pattern.compile(MODEL_KEYWORD)
            val model = pattern.matcher(name)
            return if (model.matches() || name == "BluSkye BT") 2 else 1
        }
}
