package app.frames

/** A keyframe of an animation; a static one holds the same value from start to end. */
interface FrameValue {
    fun isStatic(): Boolean
}
