/*
 * Describes a command-driven PTT button whose events arrive as text commands. getChannel maps a
 * command's prefix to a slot number, and the slot predicates then mark which slots are hidden,
 * locked or visible. The companion holds the known button ids and the press and release command
 * strings.
 */
package app.buttons

import app.account2.ButtonMode2

class CommandPttButton(
    id: String,
    name: String,
    mode: ButtonMode2,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean
) : BaseButtonDevice(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground) {

    val alwaysActive = true

    companion object {
        val knownButtonIds = listOf("B02PTT", "B01")

        val pressCommands = arrayOf("+PTT=P", "C:SOS*", "C:VM*", "C:VP*")
        val releaseCommands = arrayOf("+PTT=R")
    }

    override fun isSelf(): Boolean {
        return this.alwaysActive
    }

    override fun equals(other: Any?): Boolean {
        return other is CommandPttButton && super.equals(other)
    }

    /**
     * Slot 0 has priority 0, slot 2 has priority 1, and every other slot gets -1.
     */
    override fun getPriority(i: Int): Int {
        if (i == 0) {
            return 0
        }
        if (i != 2) {
            return -1
        }
        return 1
    }

    override fun getStatusValue(): Int = 2

    /**
     * Prefixes are checked in order: "C:VM*1" gives 4, "+PTT=R" gives 0, and an unrecognised
     * command also falls back to 0, the same as a PTT command.
     */
    override fun getChannel(str: String?): Int {
        if (str == null) {
            return -1
        }
        if (str.startsWith("+PTT=")) {
            return 0
        } else if (str.startsWith("C:SOS*")) {
            return 2
        } else if (str.startsWith("C:VM*")) {
            return 4
        } else if (str.startsWith("C:VP*")) {
            return 5
        }
        return 0
    }

    override fun isButtonHidden(i: Int): Boolean {
        return i == 5
    }

    override fun isItemHidden(i: Int): Boolean {
        return i == 1
    }

    override fun isButtonLocked(i: Int): Boolean {
        return i == 4
    }

    override fun isButtonVisible(i: Int): Boolean {
        return i == 2
    }
}
