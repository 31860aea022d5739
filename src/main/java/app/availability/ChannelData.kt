/*
 * Holds one channel's settings and state as immutable values; the class has no behaviour of its
 * own.
 */
package app.availability

/**
 * As a data class, equality, hashCode and copy cover all 25 properties; users may be null, and
 * tags is a String while tagsArray and editableTagsArray are untyped lists.
 */
data class ChannelData(
    val name: String,
    val created: String,
    val count: Int,
    val isShared: Boolean,
    val isInvisible: Boolean,
    val isDispatch: Boolean,
    val isGhost: Boolean,
    val isLimited: Boolean,
    val isEmergency: Boolean,
    val crosslink: String?,
    val crosslinkChannel: String?,
    val crosslinkAlias: String?,
    val crosslinksCount: Int,
    val priorityTalk: Boolean,
    val fullDuplex: Boolean,
    val translationsEnabled: Boolean,
    val interruptTime: Int,
    val timeToDeliver: Int,
    val lastMessageDeliveryTime: Int,
    val dispatchQueueTtl: Int,
    val maxVoiceMessageDuration: Int,
    val tags: String,
    val users: ArrayList<*>?,
    val tagsArray: List<*>,
    val editableTagsArray: List<*>
)
