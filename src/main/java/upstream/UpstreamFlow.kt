package upstream

/** The first of the two flows that a zip pairs (see kk.c1_2 mode 2). */
typealias UpstreamFlow = kotlinx.coroutines.flow.Flow<Any?>
