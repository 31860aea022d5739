package materialshape

/** Material's CutCornerTreatment, under the name that the view helpers use. */
typealias CutCornerTreatment = com.google.android.material.shape.CutCornerTreatment
