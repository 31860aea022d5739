package device

import android.content.Context
import app.clock.IntentUtils

/** True on a tablet: a screen at least 600 dp wide at its narrowest (see app.clock.IntentUtils). */
fun Context.isTablet(): Boolean = IntentUtils.isTablet(this)
