package materialshape

/** Material's RoundedCornerTreatment, under the name that the view helpers use. */
typealias RoundedCornerTreatment = com.google.android.material.shape.RoundedCornerTreatment
