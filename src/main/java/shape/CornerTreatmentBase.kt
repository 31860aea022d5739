package shape

/** Material's corner treatment, the base of the rounded and cut treatments, under the name that the view helpers use. */
typealias CornerTreatmentBase = com.google.android.material.shape.CornerTreatment
