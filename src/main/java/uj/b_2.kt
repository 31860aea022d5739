package uj

/** kotlin-reflect's capture status of a captured type, under the name that the type system context (q_2) uses. */
typealias b_2 = kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
