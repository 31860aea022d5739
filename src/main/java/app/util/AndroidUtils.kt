package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.util.Base64
import app.clock.IntentUtils

/** Android calls that differ between API levels, and the Base64 form that stored parcels use. */
object AndroidUtils {
    /** Base64 of [length] bytes of [bytes] from [offset], without line breaks. */
    @JvmStatic
    fun encodeBytes(offset: Int, length: Int, bytes: ByteArray): String = IntentUtils.encodeBytes(offset, length, bytes)

    /** The bytes of Base64 text made by [encodeBytes]. */
    @JvmStatic
    fun decodeBytes(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        IntentUtils.registerReceiver(context, receiver, filter)

    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver?) = IntentUtils.unregisterReceiver(context, receiver)

    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent?, name: String, type: Class<T>): T? =
        IntentUtils.getParcelableExtra(intent, name, type)
}
