package materialshape

/** Material's MaterialShapeDrawable, under the name that the view helpers use. */
typealias MaterialShapeDrawable = com.google.android.material.shape.MaterialShapeDrawable
