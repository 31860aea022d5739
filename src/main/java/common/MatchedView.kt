package common

import android.view.View

/** A view found in a layout tree, with the key it was matched under. */
class MatchedView(@JvmField val view: View, @JvmField val key: Any?)
