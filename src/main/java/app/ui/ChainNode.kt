/*
 * Links alert providers into a chain in which each node knows only its predecessor (prev), so a
 * chain is handled through the node that append and merge return. merge orders the chain with
 * higher priorities toward the head. getAlertSettings asks the nodes from head to tail: an EMPTY
 * result ends the walk, and AlertConfig alerts are combined along the way. A chain's priority is
 * that of its head.
 */
package app.ui

class ChainNode(source: AlertProvider<Any?>?) : AlertProvider<Any?> {

    var prev: ChainNode? = null
    val inner: AlertProvider<Any?>?
    var isLast: Boolean

    init {
        // Wrapping an existing node copies its prev and inner rather than nesting the node inside
        // a new one.
        var provider = source
        if (provider is ChainNode) {
            prev = provider.prev
            provider = provider.inner
        }
        inner = provider
        isLast = true
    }

    /**
     * Links next's chain after this node by pointing next's head at this node, and returns the
     * node for next; this node stops being last. A null next leaves the chain unchanged and
     * returns this node.
     */
    fun append(next: AlertProvider<Any?>?): ChainNode {
        if (next == null) {
            return this
        }
        isLast = false
        val node = if (next is ChainNode) next else ChainNode(next)
        val first = node.first()
        first.prev = this
        return node
    }

    fun first(): ChainNode {
        return if (prev == null) this else prev!!.first()
    }

    // Places the other provider into the chain according to its priority.
    fun merge(other: AlertProvider<Any?>): ChainNode {
        val otherPriority = other.getPriority()
        val current = inner
        // Example: inner priority 5 and other priority 3 gives 3 < 5, so other is appended after
        // this node; a null inner counts as 0.
        if (otherPriority < current?.getPriority() ?: 0) {
            return append(other)
        } else if (prev == null && current != null && other.getPriority() == current.getPriority())
            // An equal priority on a single-node chain puts other ahead of this node; the returned
            // node is this node, whose prev is now the new node.
            return ChainNode(other).append(this)
        else if (prev != null) {
            // With earlier nodes present, other is merged into them first, and this node's
            // provider is re-appended as a new tail node.
            val previous = prev!!
            return previous.merge(other).append(current)
        } else if (prev != null) {
            if (other.getPriority() < prev!!.getPriority()) {
                return ChainNode(prev).append(other).append(current)
            } else if (other.getPriority() == prev!!.getPriority()) {
                return ChainNode(prev).append(current).append(other)
            } else {
                return ChainNode(other).append(this)
            }
        } else {
            // Here other outranks this head, or inner is null. Other gets its own node, and
            // merging this node into it appends this node behind; for example, other at 5 over
            // this at 2 gives other, then this.
            return ChainNode(other).merge(this)
        }
    }

    // Combines the settings of the earlier nodes with those of this node's provider.
    override fun getAlertSettings(subject: Any?): BaseConfig? {
        // The earlier nodes are asked first; the result is null when there is no prev.
        var result: BaseConfig? = prev?.getAlertSettings(subject)
        if (result != PresetConfig.EMPTY) {
            // A DEFAULT from earlier nodes lets only the last node's provider decide, and the
            // result is EMPTY if that provider gives nothing or inner is null. A node that is not
            // last passes DEFAULT on without asking its provider.
            if (result == PresetConfig.DEFAULT) {
                if (isLast && (inner == null || inner!!.getAlertSettings(subject).also { result = it } == null)) {
                    result = if (isLast) PresetConfig.EMPTY else AlertConfig(null)
                }
                return result!!
            }

            if (result !is AlertConfig && result != null) {
                throw NoWhenBranchMatchedException()
            }
            val previousConfig = result as AlertConfig?
            var alert = previousConfig?.alert
            result = inner?.getAlertSettings(subject)
            // A provider with no answer becomes EMPTY at the tail and an empty AlertConfig
            // elsewhere, so later nodes still run.
            if (result == null) {
                result = if (isLast) PresetConfig.EMPTY else AlertConfig(null)
            }
            if (result == PresetConfig.EMPTY) {
                return result!!
            }

            if (result == PresetConfig.DEFAULT) {
                // DEFAULT at the tail resolves to EMPTY; at any other node, DEFAULT is returned as
                // it is, in place of the earlier alert.
                if (isLast) return PresetConfig.EMPTY
            } else {
                if (result !is AlertConfig) {
                    throw NoWhenBranchMatchedException()
                }
                val innerAlert = result.alert
                if (innerAlert != null) {
                    if (alert == null) {
                        alert = innerAlert
                    } else {
                        // When both alerts exist, the earlier sound entry wins if its value is
                        // true, and either side's vibrate turns vibration on. The higher
                        // vibrateStyle ordinal is kept; for example, ordinals 1 and 3 give
                        // NoteLength.values()[3].
                        val primary = alert.soundEntry
                        val primaryOn = if (primary != null) primary.value as Boolean else false
                        val selected = if (primaryOn) primary else innerAlert.soundEntry
                        val enabled = if (alert.vibrate) true else innerAlert.vibrate
                        // The earlier sound file stays when its entry is on or absent; otherwise
                        // the provider's file is used.
                        val fallback = if (primaryOn || primary == null) alert.soundFile else innerAlert.soundFile
                        val currentLength = alert.vibrateStyle
                        val loudest =
                            NoteLength.values()[maxOf(currentLength.ordinal, innerAlert.vibrateStyle.ordinal)]
                        alert = Alert(selected, enabled, fallback, loudest)
                    }
                }
                result = AlertConfig(alert)
            }
            return result!!
        }
        return result
    }

    override fun toString(): String {
        // Renders the chain head to tail as "A followed by B followed by C"; a null inner prints
        // as null.
        return if (prev != null) {
            val innerText = inner?.toString()
            "$prev followed by $innerText"
        } else {
            val sb = StringBuilder()
            val innerText = inner?.toString()
            sb.append(innerText)
            sb.toString()
        }
    }

    /**
     * Recurses to the head, so every node reports the head's priority, or 0 if the head's inner is
     * null.
     */
    override fun getPriority(): Int = prev?.getPriority() ?: (inner?.getPriority() ?: 0)
}
