/*
 * A serial PTT button that turns AT-style text commands into channel indices and reports fixed
 * visibility, lock and hide rules for them. getChannel picks the channel from the command prefix:
 * "+PTTS=P" gives 1, and "+PTTB2=R" gives 5. The companion arrays list press and release commands
 * in the same prefix order, ending in P and R respectively.
 */
package app.buttons

import app.account2.ButtonMode2

class AtPttDevice(
    id: String,
    name: String,
    mode: ButtonMode2,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean
) : SppPttButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground) {

    override fun getStatusValue(): Int {
        return 3
    }

    override fun getPriority(i: Int): Int {
        return when (i) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun isButtonVisible(i: Int): Boolean {
        return i == 2
    }

    /**
     * Channel 4 is the one getChannel returns for "+PTTB1=" commands.
     */
    override fun isButtonLocked(i: Int): Boolean {
        return i == 4
    }

    override fun isButtonHidden(i: Int): Boolean {
        // Channel 5 is the one getChannel returns for "+PTTB2=" commands.
        return i == 5
    }

    /**
     * Prefixes include the "=", so "+PTTS=P" does not match "+PTT=" and the check order is not
     * significant; channel 3 is never produced.
     */
    override fun getChannel(command: String?): Int {
        if (command == null) {
            return 0
        }
        if (command.startsWith("+PTT=")) {
            return 0
        }
        if (command.startsWith("+PTTS=")) {
            return 1
        }
        if (command.startsWith("+PTTE=")) {
            return 2
        }
        if (command.startsWith("+PTTB1=")) {
            return 4
        }
        if (command.startsWith("+PTTB2=")) {
            return 5
        }
        // Unrecognised commands fall back to channel 0, the same as null and plain "+PTT=".
        return 0
    }

    override fun equals(other: Any?): Boolean = other is AtPttDevice && super.equals(other)

    override fun isItemHidden(i: Int): Boolean {
        return i == 2
    }

    override fun isSelf(): Boolean = true

    companion object {
        val pttPressCommands: Array<String?> =
            arrayOf("+PTT=P", "+PTTS=P", "+PTTE=P", "+PTTB1=P", "+PTTB2=P")
        val pttReleaseCommands: Array<String?> =
            arrayOf("+PTT=R", "+PTTS=R", "+PTTE=R", "+PTTB1=R", "+PTTB2=R")
    }
}
