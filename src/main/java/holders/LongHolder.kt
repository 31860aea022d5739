package holders

/** A long value that a callee fills in for its caller, such as a photo's timestamp. */
class LongHolder(@JvmField var value: Long = 0L)
