/*
 * Groups unrelated static helpers under an abstract Action whose execute reports a message state
 * through onMessageStateChanged. The helpers cover bitmap decoding, scaling and JPEG compression,
 * gallery insertion, text splitting and joining, and routing IAP parameters between a Bundle and
 * OperationalExtras. They also cover XMP path parsing, theme interpolators, coroutine scopes,
 * layout observers and EXIF reading. The gallery path runs saveBitmapToGallery, then
 * compressToJpegBytes and scaleBitmap, then insertJpegIntoGallery, insertImage and saveThumbnail,
 * while loadDownscaledBitmap and readExifRotation read through openUriStream. The companion keeps
 * only useFallbackFormat and unityPlayerClass as its own state, and layout tracking shares the
 * LayoutObserver.observers map.
 */
package app.photo

import aliases.AliasDescriptor
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import appevents.AccessMode
import appevents.OperationalExtras
import appevents.ParameterCategory
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import channels.ReceiveIterator
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Directory
import com.drew.metadata.Metadata
import com.drew.metadata.exif.ExifDirectoryBase
import com.google.common.util.concurrent.ListenableFuture
import com.seldezo.ui.Action
import com.seldezo.ui.MessageState
import com.seldezo.ui.StateChecks
import com.seldezo.ui.SeldezoActivity
import common.InputStreamWrapper
import common.ItemList
import common.RecordHolder
import contexts.ContextOps
import coroutines.Dispatcher
import coroutines.Jobs
import coroutines.Scope
import coroutines.Scopes
import descriptors.DescriptorScope
import descriptors.KindFilter
import descriptors.NameFilters
import errors.ThrowableUtils
import holders.LongHolder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.reflect.d0_2
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import pairs.ValuePair
import safety.CrashGuard
import scopes.MainDispatcherHolder
import scopes.ScopeHandle
import app.ui.AppServices
import app.ui.PermissionsManager
import app.xmp.RealTypeMapperKt
import threads.Threads
import tracking.LayoutObserver
import views.ActivityViews
import xmlnames.XmlNames
import xmp.XmpRegistry
import xmppath.PathSegment

/**
 * Subclasses supply onMessageStateChanged; each run of execute ends in one call to it, with NONE
 * when nothing else applies.
 */
abstract class ImageUtils: Action {

    override fun execute() {
        // When d0_2.h is null the subclass still receives NONE, so a listener hears back on every
        // run, not only when state is available.
        val app = d0_2.h
        if (app == null) {
            onMessageStateChanged(MessageState.NONE)
            return
        }

        var state = MessageState.NONE
        val chan = app.callManager
        // The checks run in priority order: receiving with an incoming message first, then
        // sending, then connecting, both of which need an outgoing message. A flag without its
        // matching message falls through to the next check. For example, isReceiving true with a
        // null incomingMessage, plus isSending true with an outgoing message, gives OUTGOING.
        if (chan.isReceiving() && chan.incomingMessage() != null) {
            state = MessageState.INCOMING
        } else if (chan.isSending() && chan.outgoingMessage() != null) {
            state = MessageState.OUTGOING
        } else if (chan.isConnecting() && chan.outgoingMessage() != null) {
            state = MessageState.CONNECTING_TO_SEND
        }

        onMessageStateChanged(state)
    }

    /**
     * Receives one of NONE, INCOMING, OUTGOING or CONNECTING_TO_SEND from execute.
     */
    abstract fun onMessageStateChanged(state: MessageState)

    companion object {
        // Shared by every caller of formatDecimal; once set it is never cleared here, so later
        // calls skip String.format entirely.
        @JvmField
        var useFallbackFormat = false

        // Filled by sendUnityMessage after the first successful Class.forName and reused on later
        // calls; stays null while the lookup keeps failing.
        @JvmField
        var unityPlayerClass: Class<*>? = null

        // Null and zero-length text count as empty; whitespace-only text such as " " does not.
        @JvmStatic
        fun isEmpty(value: CharSequence?): Boolean {
            return value == null || value.isEmpty()
        }

        // Other names that callers use for isEmpty, nullIfEmpty, toUpperCaseChars and joinNonEmpty.
        @JvmStatic fun isNullOrEmpty(value: CharSequence?): Boolean = isEmpty(value)
        @JvmStatic fun isEmptyText(value: CharSequence?): Boolean = isEmpty(value)
        @JvmStatic fun emptyToNull(value: CharSequence?): CharSequence? = nullIfEmpty(value)
        @JvmStatic fun normalizeValue(value: String?): String? = nullIfEmpty(value)?.toString()
        @JvmStatic fun toUpperCase(s: String?): String? = toUpperCaseChars(s)
        // The vararg array is copied into an Array<String?> for joinNonEmpty, so a null array
        // gives null and empty or null elements are skipped.
        @JvmStatic fun join(separator: String, values: Array<out String?>?): String? = joinNonEmpty(separator, values?.let { arrayOf(*it) })

        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only reports false.
        @JvmStatic
        fun isStorageMounted(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

        // Returns the shorter display edge when the configuration is landscape and the longer one
        // otherwise. A 1080x2340 display gives 2340 in portrait; reported as 2340x1080 in
        // landscape, it gives 1080. Returns 0 when the configuration, window manager or display is
        // unavailable.
        @JvmStatic
        fun getPortraitSize(activity: SeldezoActivity): Int {
            val configuration = activity.resources.configuration
            val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (configuration == null || manager == null) {
                return 0
            }

            // defaultDisplay is deprecated on newer API levels, hence the suppression; a null
            // display also yields 0.
            @Suppress("DEPRECATION")
            val display = manager.defaultDisplay ?: return 0

            return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                display.width.coerceAtMost(display.height)
            } else {
                display.width.coerceAtLeast(display.height)
            }
        }

        // The reverse of getPortraitSize: the longer edge in landscape, the shorter otherwise. The
        // same 1080x2340 display gives 1080 in portrait and 2340 in landscape.
        @JvmStatic
        fun getLandscapeSize(activity: SeldezoActivity): Int {
            val configuration = activity.resources.configuration
            val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (configuration == null || manager == null) {
                return 0
            }

            @Suppress("DEPRECATION")
            val display = manager.defaultDisplay ?: return 0

            return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                display.width.coerceAtLeast(display.height)
            } else {
                display.width.coerceAtMost(display.height)
            }
        }

        // Matches text of the form name(...) by prefix and suffix only, without checking what is
        // inside. "path(M0,0)" matches "path", while "pathX(1)" does not, because the prefix must
        // include the opening parenthesis.
        @JvmStatic
        fun isCallTo(stringCall: String, callMatcher: String): Boolean {
            return stringCall.startsWith("$callMatcher(") && stringCall.endsWith(")");
        }

        // File URIs are opened straight from their path, bypassing the ContentResolver; every
        // other scheme goes through openInputStream. The result is null for a null URI or a file
        // URI without a path. The caller owns the returned stream and closes it, as the bitmap and
        // EXIF readers below do with closeQuietly.
        @JvmStatic
        fun openUriStream(ctx: Context, uri: Uri?): InputStream? {
            if (uri == null) {
                return null
            } else if ("file" == uri.scheme) {
                return uri.path?.let { FileInputStream(it) }
            } else {
                return ctx.contentResolver.openInputStream(uri)
            }
        }

        // Three conditions must hold in order: a mounted state, an existing storage directory and
        // the storage permission reported by PermissionsManager. Any throwable along the way,
        // including a failed cast of the provider, ends in false.
        @JvmStatic
        fun canAccessExternalStorage(): Boolean {
            try {
                if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
                    return false
                }
                val dir = Environment.getExternalStorageDirectory()
                if (dir == null || !dir.exists()) {
                    return false
                }
                // The provider's result is cast to PermissionsManager; a provider returning
                // another type throws here and lands in the catch.
                val permMan = AppServices.permissionsProvider.get() as PermissionsManager
                return permMan.hasStoragePermission()

            } catch (ignored: Throwable) {
            }
            return false
        }

        // Splits on \n and drops empty lines, so "a\n\nb\n" yields [a, b]. Only \n separates
        // lines; a \r before it stays at the end of the line. When there is no non-empty line at
        // all, as with "" or "\n\n", the result is null rather than an empty list.
        @JvmStatic
        fun splitLines(listString: String?): ArrayList<String>? {
            if (listString == null) {
                return null
            }

            var start = 0
            var found = listString.indexOf("\n")
            var res: ArrayList<String>? = null
            // indexOf returns -1 once no newline remains, which ends the loop; found == start
            // marks an empty line, which is skipped.
            while (found >= start) {
                if (found > start) {
                    if (res == null) {
                        res = ArrayList()
                    }

                    res.add(listString.substring(start, found))
                }

                start = found + 1
                found = listString.indexOf("\n", start)
            }

            // Text after the last newline, if any, forms the final line.
            if (start < listString.length) {
                if (res == null) {
                    res = ArrayList()
                }

                res.add(listString.substring(start))
            }

            return res
        }

        // A separator is added only once the builder holds text, so leading empty strings vanish:
        // ["", "a"] becomes "a", while ["a", ""] becomes "a\n".
        @JvmStatic
        fun joinLines(lines: ArrayList<String>): String {
            val result = StringBuilder()
            for (i in lines.indices) {
                if (result.isNotEmpty()) {
                    result.append("\n")
                }

                result.append(lines[i])
            }
            return result.toString()
        }

        // Tries JPEG qualities 100, 95, 90 and downward, stopping at the first whose output fits
        // sizeLimitInBytes. If even quality 10 is too large, those bytes are returned anyway. A
        // null bitmap or a limit under 1024 returns null. With Int.MAX_VALUE, as
        // saveBitmapToGallery passes, the first pass at quality 100 is final.
        @JvmStatic
        fun compressToJpegBytes(bmp: Bitmap?, sizeLimitInBytes: Int): ByteArray? {
            if (bmp == null || sizeLimitInBytes < 1024) {
                return null
            }

            try {
                val baStream = ByteArrayOutputStream(1024)
                // Starts at 105 so that the first decrement inside the loop yields quality 100.
                var quality = 105
                do {
                    quality -= 5
                    // reset discards the previous attempt, so each size check measures only the
                    // current encoding.
                    baStream.reset()
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, baStream)
                } while (baStream.size() > sizeLimitInBytes && quality > 10)

                // The logged quality is the one whose bytes are returned.
                AppServices.logger.info("(IMAGE) Compressed jpeg ${bmp.width}x${bmp.height} to ${baStream.size()} bytes with quality $quality");

                return baStream.toByteArray()
            } catch (ignored: OutOfMemoryError) {
                AppServices.logger.logError("(IMAGE) Ran out of memory when encoding bitmap as JPEG", null);
                return null
            }
        }

        // Scales so that the longer edge equals largestEdge, keeping the aspect ratio and rounding
        // to nearest. A 4000x3000 image with largestEdge 1000 has ratio 0.25 and becomes 1000x750.
        // Returns null for a null or recycled bitmap, a non-positive edge, or when scaling fails.
        @JvmStatic
        fun scaleBitmap(original: Bitmap?, largestEdge: Int, scaleUp: Boolean): Bitmap? {
            if (original == null || original.isRecycled || largestEdge <= 0) {
                return null
            } else {
                try {
                    val width = original.width
                    val height = original.height
                    val ratio = largestEdge.toFloat() / max(width, height)

                    val newWidth = (width * ratio + 0.5f).toInt()
                    val newHeight = (height * ratio + 0.5f).toInt()
                    // When both edges already fit, the same Bitmap object may come back, so
                    // callers compare with !== before recycling, as saveBitmapToGallery does.
                    if ((width <= largestEdge) && (height <= largestEdge)) {
                        // Scaling up is skipped when either rounded dimension equals the original.
                        // For example, 500x400 with largestEdge 500 gives a ratio of 1 and returns
                        // the original.
                        if (scaleUp && width != newWidth && height != newHeight) {
                            return Bitmap.createScaledBitmap(original, newWidth, newHeight, true)
                        }
                        return original
                    } else {
                        // Small targets are scaled in two passes, through an intermediate bitmap
                        // twice the target size; a single pass is used as the fallback.

                        var isSingleStep = largestEdge > 180

                        // Targets of 180 or less start on the two-pass path. If that throws
                        // OutOfMemoryError, the loop runs once more in single-pass mode; a failure
                        // in single-pass mode returns null.
                        var result: Bitmap? = null
                        while (true) {
                            var tmp: Bitmap? = null
                            try {
                                if (!isSingleStep) {
                                    // The intermediate is twice the final size, e.g. 150x100 for a
                                    // 75x50 result, and is then downscaled by half in the next
                                    // step.
                                    tmp = Bitmap.createScaledBitmap(
                                        original,
                                        newWidth * 2,
                                        newHeight * 2,
                                        true
                                    );
                                }
                                // In single-pass mode tmp stays null, so the original is scaled
                                // directly.
                                result =
                                    Bitmap.createScaledBitmap(tmp ?: original, newWidth, newHeight, true)
                            } catch (ignored: OutOfMemoryError) {
                                AppServices.logger.logError("(IMAGE) Out of memory while scaling (single pass: ${isSingleStep})", null)
                            }

                            // The intermediate is recycled unless it is the original or the result
                            // itself. createScaledBitmap may hand back its source, so both
                            // comparisons keep a bitmap that is still in use from being recycled.
                            if (tmp != original && tmp != result) {
                                tmp?.recycle()
                            }

                            if (result == null) { // if there is no result it didn't work
                                if (isSingleStep) {
                                    return null
                                } else {
                                    isSingleStep = true
                                    continue;
                                }
                            }

                            return result
                        }
                    }
                } catch (ignored: Throwable) {
                }
                // Any other throwable ends here with null. An example is the
                // IllegalArgumentException that createScaledBitmap throws when a rounded dimension
                // is 0, as for a 1000x1 image scaled to edge 10.
                return null
            }
        }

        // Reads the image bounds first, then decodes with a power-of-two inSampleSize. A new
        // stream is opened for each pass because the bounds pass consumes the first one. For
        // 4000x3000 and longestEdge 1000, scale goes 1, 2, 4 and stops because the width at scale
        // 4 (1000) no longer exceeds 1000, giving about 1000x750. Any failure is logged and
        // returns null.
        @JvmStatic
        fun loadDownscaledBitmap(ctx: Context, imageUri: Uri?, longestEdge: Int): Bitmap? {
            var originalWidth = 0;
            var originalHeight = 0
            var scale = 1
            var stream: InputStream? = null
            try {
                stream = openUriStream(ctx, imageUri)

                val bmpFactoryOptions = BitmapFactory.Options();
                bmpFactoryOptions.inJustDecodeBounds = true;

                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a
                // null stream makes !! throw, and the outer catch turns that into null.
                BitmapFactory.decodeStream(InputStreamWrapper(stream!!), null, bmpFactoryOptions);
                closeQuietly(stream)

                originalWidth = bmpFactoryOptions.outWidth;
                originalHeight = bmpFactoryOptions.outHeight;

                // Doubling needs both edges to exceed longestEdge. A 4000x800 image with
                // longestEdge 1000 therefore keeps scale 1 and decodes at the full 4000x800,
                // because its shorter edge already fits.
                while ((originalWidth / scale) > longestEdge && (originalHeight / scale) > longestEdge) {
                    scale *= 2
                }

                val half = BitmapFactory.Options()
                // inSampleSize drops pixels by that factor on each axis while decoding, so scale 4
                // reads one pixel in sixteen.
                half.inSampleSize = scale
                half.inDither = true
                half.inPreferredConfig = Bitmap.Config.ARGB_8888
                var bitmap: Bitmap? = null
                // Cleared so that the finally block only ever closes a stream from the decode
                // attempts below.
                stream = null

                var retry = 0
                // Up to three attempts, the second and third each after a 100 ms pause. retry
                // counts the attempts made, so a first-try success logs retries: 1.
                while (retry < 3 && bitmap == null) {
                    try {
                        // The stream is reopened for every attempt.
                        stream = openUriStream(ctx, imageUri);

                        if (retry > 0) {
                            Threads.sleep(100L);
                        }

                        bitmap = BitmapFactory.decodeStream(stream, null, half)
                        if (bitmap == null) { // Can't decode, try again.
                            // A failed attempt's stream is closed at once; a successful one stays
                            // open until the finally block.
                            closeQuietly(stream)
                            stream = null
                        }
                    } finally {
                        retry++
                    }
                }

                if (bitmap != null) {
                    AppServices.logger.info("Loaded downscaled image x${scale} from ${originalWidth}x${originalHeight}"
                        + " to ${bitmap.width}x${bitmap.height}, retries: ${retry}");
                    return bitmap
                }

                // After three null decodes this throws, so the catch logs one failure with the
                // original size and returns null.
                throw Exception("failed to decode")
            } catch (e: Throwable) {
                AppServices.logger.logError("Failed to load downscaled image x${scale} from ${originalWidth}x${originalHeight}", e);
                return null
            } finally {
                closeQuietly(stream)
            }
        }

        // Formats with one decimal in Locale.US, so the separator is always a dot and 2.96 rounds
        // to "3.0". The manual path truncates instead: 2.96 gives "2.9" and -0.5 gives "-0.5".
        @Suppress("SameParameterValue")
        @JvmStatic
        fun formatDecimal(value: Double): String {
            if (!useFallbackFormat) {
                try {
                    return String.format(Locale.US, "%.1f", value);
                } catch (ignore: Throwable) {
                    // Once String.format throws, this call and all later ones fall through to the
                    // manual path below.
                    useFallbackFormat = true
                }
            }

            // Formats the value by hand once String.format has failed.

            val neg = if (value < 0) "-" else "";
            val fValue = (if (value < 0) -value else value)

            // toInt truncates toward zero, so the single fraction digit is cut off rather than
            // rounded.
            val ip = fValue.toInt()
            val fp = ((fValue - ip) * 10).toInt()

            return "${neg}${ip}.${fp}"
        }

        // Abbreviates counts with truncation and marks any remainder with +: 999 gives "999", 1000
        // gives "1K", 1500 gives "1K+", 2000000 gives "2M" and 2500000 gives "2M+". Negative
        // values are all below 1000 and print in full.
        @JvmStatic
        fun formatCount(value: Int): String {
            if (value < 1000) {
                return "$value"
            } else if (value < 1000000) {
                val k = value / 1000
                return "${k}K${if (value - k * 1000 == 0) "" else "+"}"
            }

            val m = value / 1000000
            return "${m}M${if (value - 1000000 * m == 0) "" else "+"}"
        }

        // Routes one key and value by classifyParameter. Operational keys go into
        // OperationalExtras under IAPParameters, custom keys go into the Bundle, and hybrid keys
        // go into both. A null container is created only when the key needs it, so callers must
        // use the returned pair; each slot holds the passed object, a new one, or null if unused.
        @JvmStatic
        fun addIapParameter(key: String, value: String, extras: Bundle?, iapExtras: OperationalExtras?): ValuePair<Bundle?, OperationalExtras?> {
            var finalExtras = extras;
            var finalIapExtras = iapExtras;
            val action = ParameterCategory.IAPParameters;
            when (classifyParameter(key)) {
                AccessMode.OperationalData -> {
                    if (finalIapExtras == null) {
                        finalIapExtras = OperationalExtras();
                    }
                    finalIapExtras.addParameter(action, key, value);
                }
                AccessMode.CustomData -> {
                    if (finalExtras == null) {
                        finalExtras = Bundle();
                    }
                    finalExtras.putCharSequence(key, value)
                }
                AccessMode.CustomAndOperationalData -> {
                    if (finalIapExtras == null) {
                        finalIapExtras = OperationalExtras();
                    }
                    if (finalExtras == null) {
                        finalExtras = Bundle();
                    }
                    finalIapExtras.addParameter(action, key, value); // Add to Bundle as well.
                    finalExtras.putCharSequence(key, value)
                }
            }
            return ValuePair(finalExtras, finalIapExtras);
        }

        // Same routing as addIapParameter, but it writes into the given containers and creates
        // nothing. Whichever container the key's class needs must be non-null or !! throws
        // NullPointerException. For example, an operational key with a null Bundle is accepted.
        @JvmStatic
        fun putIapParameter(key: String, value: String, extras: Bundle?, iapExtras: OperationalExtras?) {
            val action = ParameterCategory.IAPParameters;
            when (classifyParameter(key)) {
                AccessMode.OperationalData  -> {
                    iapExtras!!.addParameter(action, key, value);
                }
                AccessMode.CustomData  -> {
                    extras!!.putCharSequence(key, value)
                }
                AccessMode.CustomAndOperationalData  -> {
                    iapExtras!!.addParameter(action, key, value); // Add to Bundle as well.
                    extras!!.putCharSequence(key, value)
                }
            }
        }

        // Throws ClosedReceiveChannelException instead of returning when the iterator has no further
        // element.
        @JvmStatic
        suspend fun receiveSuspend(iterator: ReceiveIterator): Any? {
            if (!iterator.hasNext()) {
                throw ClosedReceiveChannelException("Channel was closed")
            }
            return iterator.next();
        }

        // Looks in OperationalExtras first and falls back to the Bundle's CharSequence only when
        // that lookup yields null. A hybrid key stored in both places by addIapParameter therefore
        // returns the operational value.
        @JvmStatic
        fun getIapParameter(key: String, extras: Bundle?, iapExtras: OperationalExtras?): Any? {
            val action = ParameterCategory.IAPParameters;
            var value: Any? = null;

            if (iapExtras != null && iapExtras.parameters.containsKey(action)) {
                value = iapExtras.parameters[action]?.get(key);
            }

            return value ?: extras?.getCharSequence(key);
        }

        // parameterSets maps a category to a pair: the first set lists operational keys and the
        // second lists hybrid keys. The first set is checked first, so a key in both classifies as
        // OperationalData. Keys in neither set, or a category with no entry, default to
        // CustomData.
        @JvmStatic
        fun classifyParameter(key: String): AccessMode {
            val action = ParameterCategory.IAPParameters;
            val operationalParametersSet = OperationalExtras.parameterSets.get(action)?.first as Set<*>?;
            val hybridParametersSet = OperationalExtras.parameterSets.get(action)?.second as Set<*>?;
            return if (operationalParametersSet != null && operationalParametersSet.contains(key)) {
                AccessMode.OperationalData
            } else if (hybridParametersSet != null && hybridParametersSet.contains(key)) {
                AccessMode.CustomAndOperationalData
            } else {
                AccessMode.CustomData
            }
        }

        // Turns null or "" into null and passes any other text through unchanged, whitespace
        // included.
        @JvmStatic
        fun nullIfEmpty(value: CharSequence?): CharSequence? {
            val isEmpty = value == null || isEmpty(value);
            return if (isEmpty) null else value;
        }

        /** The same for a String, so that String callers get a String back. */
        @JvmStatic
        fun nullIfEmpty(value: String?): String? = if (isEmpty(value)) null else value

        // Encodes the full bitmap as quality-100 JPEG and builds a thumbnail with a longer edge of
        // at most 640. Both go to insertJpegIntoGallery, which returns the stored image's URI
        // string or null. bmp itself is never recycled here; a bitmap already within 640 serves as
        // its own thumbnail, which is why the thumbnail is recycled only when it is a separate
        // object.
        @JvmStatic
        fun saveBitmapToGallery(ctx: Context?, bmp: Bitmap?, timeStamp: Long): String? {
            if (ctx == null || bmp == null) {
                return null
            }

            val bytes = compressToJpegBytes(bmp, Int.MAX_VALUE)
            if (bytes == null) {
                return null
            }

            // A null thumbnail from a failed scale still lets the image be stored, just without
            // thumbnail rows.
            val thumbnail = scaleBitmap(bmp, 640, false)

            val result = insertJpegIntoGallery(ctx, bytes, thumbnail, timeStamp)

            if (thumbnail !== bmp) {
                thumbnail?.recycle()
            }

            return result
        }

        // Scales fullSizeBitmap to width by height and inserts a thumbnail row with KIND, IMAGE_ID
        // and the resulting size. It then writes the scaled bitmap as quality-100 JPEG into that
        // row's stream. Failures are logged and swallowed, so the image row stays even without a
        // thumbnail.
        @JvmStatic
        fun saveThumbnail(
            res: ContentResolver,
            storeNamespace: Uri,
            fullSizeBitmap: Bitmap,
            imageId: Long,
            width: Float,
            height: Float,
            kind: Int
        ) {
            val matrix: Matrix = Matrix()
            // The two factors are independent, so a non-square source asked for 50x50 is stretched
            // rather than cropped: 640x480 gives scales 0.078 and 0.104.
            val scaleX: Float = width / fullSizeBitmap.width
            val scaleY: Float = height / fullSizeBitmap.height
            matrix.setScale(scaleX, scaleY)

            val thumbnailBitmap = Bitmap.createBitmap(
                fullSizeBitmap,
                0,
                0,
                fullSizeBitmap.width,
                fullSizeBitmap.height,
                matrix,
                true
            )

            val values = ContentValues(4)
            values.put(MediaStore.Images.Thumbnails.KIND, kind)
            values.put(MediaStore.Images.Thumbnails.IMAGE_ID, imageId.toInt())
            values.put(MediaStore.Images.Thumbnails.HEIGHT, thumbnailBitmap.height)
            values.put(MediaStore.Images.Thumbnails.WIDTH, thumbnailBitmap.width)

            var thumbnailOut: OutputStream? = null
            try {
                val thumbnailUri = res.insert(storeNamespace, values)
                if (thumbnailUri == null) {
                    AppServices.logger.logError("Failed to save a thumbnail (empty uri)", null);
                    return;
                }

                thumbnailOut = res.openOutputStream(thumbnailUri)
                if (thumbnailOut == null) {
                    return
                }
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbnailOut)

                AppServices.logger.logError("Saved a thumbnail", null);
            } catch (e: Throwable) {
                AppServices.logger.logError("Failed to save a thumbnail", e);
            } finally {
                // The scaled copy is recycled unless it is the input itself. createBitmap can
                // return the input when the matrix leaves the size unchanged, as with the
                // MINI_KIND call that passes the thumbnail's own dimensions.
                if (thumbnailBitmap !== fullSizeBitmap) {
                    thumbnailBitmap.recycle()
                }
                closeQuietly(thumbnailOut)
            }
        }

        // Inserts a MediaStore row with a MIME type, DATE_ADDED and, for positive timestamps,
        // DATE_TAKEN, then writes bytes into that row's stream. A timestamp of 0 or less leaves
        // DATE_TAKEN unset. Returns the row URI on success and null on any failure, after deleting
        // a row it could not fill.
        @JvmStatic
        fun insertImage(
            storeNamespace: Uri,
            res: ContentResolver,
            bytes: ByteArray,
            timeStampMillisUtc: Long
        ): Uri? {
            val databaseAdded = System.currentTimeMillis()

            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, databaseAdded)
            if (timeStampMillisUtc > 0) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeStampMillisUtc)
            }

            val url: Uri?
            try {
                // The insert is wrapped on its own because nothing exists yet to clean up if it
                // throws.
                url = res.insert(storeNamespace, values)
            } catch (any: Throwable) {
                AppServices.logger.logError("(GALLERY) Failed to insert", any);
                return null
            }
            if (url == null) {
                AppServices.logger.logError("(GALLERY) Failed to insert (null uri)", null);
                return null
            }

            // From here on the row exists, so each failure to open or write its stream deletes the
            // row before returning null.
            val imageOut: OutputStream?
            try {
                imageOut = res.openOutputStream(url)
            } catch (any: Throwable) {
                AppServices.logger.logError("(GALLERY) Failed to store", any);
                try {
                    res.delete(url, null, null)
                } catch (ignored: Throwable) {
                }
                return null
            }
            if (imageOut == null) {
                AppServices.logger.logError("(GALLERY) Failed to store", null);
                try {
                    res.delete(url, null, null)
                } catch (ignored: Throwable) {
                }
                return null
            }
            try {
                // The write is guarded separately so that a failed write closes the stream before
                // the row is deleted.
                imageOut.write(bytes);
            } catch (any: Throwable) {
                AppServices.logger.logError("(GALLERY) Failed to store", any);
                closeQuietly(imageOut)
                try {
                    res.delete(url, null, null)
                } catch (ignored: Throwable) {
                }
                return null
            }
            closeQuietly(imageOut)

            return url
        }

        // Tries the external image store first and the internal one only if that insert fails.
        // uriOfImage follows the store actually used, and the thumbnails go to the matching
        // thumbnail store.
        // Returns the image URI as a string, or null.
        @JvmStatic
        fun insertJpegIntoGallery(
            ctx: Context,
            fullSizeBytes: ByteArray,
            thumbnailBitmap: Bitmap?,
            timeStampMillisUtc: Long
        ): String? {
            // A missing resolver or an empty byte array returns null before any row is inserted.
            val resolver = ctx.contentResolver
            if (resolver == null || fullSizeBytes.isEmpty()) {
                return null
            }

            val mimeType = "image/jpeg"
            if (isEmpty(mimeType)) {
                return null
            }
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
            if (timeStampMillisUtc > 0) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeStampMillisUtc)
            }

            AppServices.logger.info("(GALLERY) Storing to external");
            var uriOfImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            var uri = insertImage(
                uriOfImage,
                resolver,
                fullSizeBytes,
                timeStampMillisUtc
            )

            if (uri == null) {
                AppServices.logger.info("(GALLERY) Storing to internal");
                uriOfImage = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                uri = insertImage(
                    uriOfImage,
                    resolver,
                    fullSizeBytes,
                    timeStampMillisUtc
                )
            }

            if (uri == null) {
                return null
            }

            // Thumbnails are written only below API 30 and only for a thumbnail bitmap with
            // positive size. Two rows are stored per image: MINI_KIND at the thumbnail's own size
            // and MICRO_KIND at 50x50.
            if (thumbnailBitmap != null && Build.VERSION.SDK_INT < 30) {
                // parseId reads the numeric last path segment of the inserted image URI, which
                // becomes IMAGE_ID in both thumbnail rows.
                val imageId = ContentUris.parseId(uri)
                // The thumbnail store follows the store the image landed in, so an image stored
                // internally gets internal thumbnails.
                val thumbStore = if (uriOfImage == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI else MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI
                val width = thumbnailBitmap.width
                val height = thumbnailBitmap.height
                if (width > 0 && height > 0) {
                    saveThumbnail(
                        resolver,
                        thumbStore,
                        thumbnailBitmap,
                        imageId,
                        width.toFloat(),
                        height.toFloat(),
                        MediaStore.Images.Thumbnails.MINI_KIND
                    )
                    saveThumbnail(
                        resolver,
                        thumbStore,
                        thumbnailBitmap,
                        imageId,
                        50f,
                        50f,
                        MediaStore.Images.Thumbnails.MICRO_KIND
                    )
                }
            }

            return uri.toString()
        }

        // Pairs a possibly null key with any value in a ValuePair.
        @JvmStatic
        fun <V> createEntry(key: String?, value: V): ValuePair<String?, V> {
            return ValuePair(key, value)
        }

        // Maps each char through toUpperCase and then toLowerCase on its own, so the length never
        // changes and "AbC" becomes "abc"; null stays null.
        @JvmStatic
        fun normalizeCase(value: CharSequence?): String? {
            if (value != null) {
                val result = CharArray(value.length)
                for (i in value.indices) {
                    result[i] = Character.toLowerCase(Character.toUpperCase(value[i]))
                }
                return String(result)
            }
            return null
        }

        // Makes two identical scans: the first counts non-empty pieces to size the array, and the
        // second fills it, so the array holds no nulls. Empty pieces between adjacent separators
        // are dropped, and null comes back when there are none. For example, splitString(",a,,b",
        // ",") gives [a, b], while ",," gives null.
        @JvmStatic
        fun splitString(value: String, separator: String): Array<String?>? {
            var start = 0
            var found = value.indexOf(separator)
            var count = 0
            while (found >= start) {
                if (found > start) {
                    count++
                }

                // start moves past the whole separator, so multi-character separators such as "::"
                // are consumed in one step.
                start = found + separator.length
                found = value.indexOf(separator, start)
            }

            if (start < value.length) {
                count++
            }

            if (count == 0) {
                return null
            }

            start = 0
            found = value.indexOf(separator)
            var next = 0
            val result = arrayOfNulls<String>(count)
            while (found >= start) {
                if (found > start) {
                    result[next] = value.substring(start, found)
                    next++
                }

                start = found + separator.length
                found = value.indexOf(separator, start)
            }

            if (start < value.length) {
                result[next] = value.substring(start)
            }

            return result
        }

        // Null and empty arrays count as equal, and null elements compare as "", so [null] equals
        // [""]. Otherwise the sizes must match and elements are compared pairwise in order.
        @JvmStatic
        fun areStringArraysEqual(a: Array<String?>?, b: Array<String?>?): Boolean {
            val sizeA = a?.size ?: 0
            val sizeB = b?.size ?: 0
            if (sizeA == 0 && sizeA == sizeB) {
                return true
            }

            if (sizeA != sizeB) {
                return false
            }

            for (i in 0 until sizeA) {
                val left = a!![i] ?: ""
                val right = b!![i] ?: ""
                if (left != right) {
                    return false
                }
            }

            return true
        }

        // Writes ex.toString() and a newline, then the printed stack trace, which itself begins
        // with that same toString line.
        @JvmStatic
        fun stackTraceToString(ex: Throwable): String {
            val sb = StringWriter()
            sb.write(ex.toString())
            sb.write("\n")
            val report = PrintWriter(sb)
            ex.printStackTrace(report)
            report.flush()
            return sb.toString()
        }

        // Crops the middle square whose side is the shorter edge: 400x300 gives the 300x300 region
        // starting at x=50, y=0. Square input is returned as is, and an OutOfMemoryError is logged
        // and yields null.
        @JvmStatic
        fun centerCropSquare(original: Bitmap?): Bitmap? {
            if (original == null) {
                return null
            }
            val width = original.width
            val height = original.height
            if (width == height) {
                return original
            }
            val min = width.coerceAtMost(height)

            try {
                return Bitmap.createBitmap(original, (width - min) / 2, (height - min) / 2, min, min);
            } catch (e: OutOfMemoryError) {
                AppServices.logger.logError("Failed to truncate an ${width}x$height bitmap to ${min}x$min",
                    e);
            }
            return null
        }

        // Upper-cases char by char with Character.toUpperCase, so the length never changes and no
        // locale is consulted; null stays null.
        @JvmStatic
        fun toUpperCaseChars(s: String?): String? {
            if (s != null) {
                val result = CharArray(s.length)
                for (i in s.indices) {
                    result[i] = Character.toUpperCase(s[i]);
                }
                return String(result);
            }
            return null
        }

        // Skips null and "" elements and puts the separator only between kept ones: ["a", null,
        // "", "b"] with "," gives "a,b". Returns null for a null or empty array, and also when
        // every element is empty.
        @JvmStatic
        fun joinNonEmpty(separator: String, values: Array<String?>?): String? {
            if (values == null || values.isEmpty()) {
                return null
            }

            var sb: StringBuilder? = null
            for (v in values) {
                // The builder starts with the first kept value, so no leading separator is ever
                // written.
                if (!isEmpty(v)) {
                    if (sb == null) {
                        sb = StringBuilder(v!!)
                    } else {
                        sb.append(separator)
                        sb.append(v)
                    }
                }
            }

            return sb?.toString()
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>> getRepeatedExtension(m: M, extension: GeneratedMessageLite.GeneratedExtension<M, *>, index: Int): Any? {
            // The unchecked cast only lets the repeated overloads of getExtensionCount and
            // getExtension apply; the element type itself is not checked.
            @Suppress("UNCHECKED_CAST")
            val repeated = extension as GeneratedMessageLite.GeneratedExtension<M, List<Any?>>
            // getExtensionCount throws the IllegalArgumentException for a non-repeated extension.
            return if (index < m.getExtensionCount(repeated)) m.getExtension(repeated, index) else null
        }

        // Returns null for an extension that is not set, instead of the default value that
        // getExtension returns for an unset singular extension.
        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getExtensionOrNull(m: M, extension: GeneratedMessageLite.GeneratedExtension<M, T>): T? {
            return if (m.hasExtension(extension)) {
                m.getExtension(extension)
            } else {
                null
            }
        }

        // Bit 0 of flags replaces the given filter with KindFilter.ALL, and names are always
        // accepted. Flags 1 or 3 collect every kind, while 0 or 2 use filter as passed, which may
        // be null.
        @JvmStatic
        fun collectAll(scope: DescriptorScope, filter: KindFilter?, flags: Int): Collection<*> {
            val collectFilter = if (flags and 1 != 0) KindFilter.ALL else filter
            return scope.collectDescriptors(collectFilter, NameFilters.ACCEPT_ALL)
        }

        // Swallows Exception from close but not Error, and treats null as a no-op. The stream
        // helpers here use it wherever a close failure should not change the result.
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close()
            } catch (ignored: Exception) {
            }
        }

        // Builds a scope on MainDispatcherHolder.dispatcher through createScope, so each call gets
        // its own Jobs.create() job and cancelling one such scope leaves the others alone.
        @JvmStatic
        fun createDefaultAppScope(): ScopeHandle {
            return createScope(MainDispatcherHolder.dispatcher);
        }

        /** A new scope on the main dispatcher with its own job (see createDefaultAppScope), for a holder to cancel. */
        @JvmStatic
        fun newScope(): mk.ContextScope = mk.ContextScope(createDefaultAppScope().coroutineContext)

        // Unlike createDefaultAppScope, this passes the dispatcher alone to Scopes.create without
        // adding a job from Jobs.create().
        @JvmStatic
        fun createAppScope(): ScopeHandle {
            return Scopes.create(MainDispatcherHolder.dispatcher);
        }

        @JvmStatic
        fun createScope(dispatcher: Dispatcher): ScopeHandle {
            // The new job is combined with the dispatcher through ContextOps.plus before the scope
            // is made.
            return Scopes.create(ContextOps.plus(Jobs.create(), dispatcher))
        }

        // Null is ignored; otherwise the scope is cancelled through Scopes.cancel with a null
        // cause.
        @JvmStatic
        fun cancelScope(scope: Scope?) {
            if (scope != null) {
                Scopes.cancel(scope, null);
            }
        }

        // Clamps to the Int range first, then rounds half up with Math.round. Values beyond the
        // range give Int.MAX_VALUE or Int.MIN_VALUE, 2.5 gives 3, -2.5 gives -2, and NaN throws
        // IllegalArgumentException.
        @JvmStatic
        fun roundToInt(x: Double): Int {
            return if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (x > Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else if (x < Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                Math.round(x).toInt()
            }
        }

        // Math.round already clamps to the Long range, so only NaN needs its own check.
        @JvmStatic
        fun roundToLong(x: Double): Long {
            if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(x)
        }

        // Takes a Float and returns the Int from Math.round(Float), which clamps to the Int range;
        // NaN throws IllegalArgumentException.
        @JvmStatic
        fun roundToFloat(x: Float): Int {
            return if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                Math.round(x)
            }
        }

        // Returns the attribute's data only when it resolves to a decimal integer. A missing
        // attribute, or another type such as a hex integer or a dimension, gives defaultValue.
        @JvmStatic
        fun resolveThemeInteger(context: Context, attrId: Int, defaultValue: Int): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(attrId, value, true) && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultValue
        }

        // Resolves a motion easing attribute whose value must be a string. Strings of the form
        // cubic-bezier(x1,y1,x2,y2) or path(...) are built into an interpolator here. Any other
        // string is treated as an interpolator resource and loaded by resourceId. An unresolved
        // attribute returns the default, and a non-string value throws.
        @JvmStatic
        fun resolveThemeInterpolator(context: Context, attrId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attrId, value, true)) {
                return defaultInterpolator
            }
            if (value.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            // The string template turns the CharSequence into a String, giving "null" when the
            // value has no string.
            val easing = "${value.string}"
            if (!isCallTo(easing, "cubic-bezier") && !isCallTo(easing, "path")) {
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            val interpolator: Interpolator
            if (isCallTo(easing, "cubic-bezier")) {
                // substring(13, length - 1) strips the 13 characters of "cubic-bezier(" and the
                // closing parenthesis. "cubic-bezier(0.4,0,0.2,1)" therefore yields the four
                // points 0.4, 0, 0.2 and 1.
                val points = ",".toPattern().split(easing.substring(13, easing.length - 1))
                if (points.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                            + points.size)
                }
                // All four values, the y coordinates included, must lie in 0..1; parseControlPoint
                // checks each one before the curve is built.
                interpolator = PathInterpolatorCompat.create(
                    parseControlPoint(0, points),
                    parseControlPoint(1, points),
                    parseControlPoint(2, points),
                    parseControlPoint(3, points)
                )
            } else {
                if (!isCallTo(easing, "path")) {
                    throw IllegalArgumentException("Invalid motion easing type: $easing")
                }
                // substring(5, length - 1) drops "path(" and the final parenthesis, leaving the
                // path data that PathParser turns into a Path.
                interpolator = PathInterpolatorCompat.create(
                    PathParser.createPathFromPathData(easing.substring(5, easing.length - 1))
                )
            }
            return interpolator
        }

        // toFloat accepts surrounding spaces, so " 0.2" parses. A non-number throws
        // NumberFormatException, and a value outside 0..1 throws IllegalArgumentException.
        @JvmStatic
        fun parseControlPoint(index: Int, points: Array<String>): Float {
            val point = points[index].toFloat()
            if (point < 0.0f || point > 1.0f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $point")
            }
            return point
        }

        // Skips offset bytes from the stream's current position, then reads up to size bytes into
        // the start of buffer. Returns false without reading only for a negative offset or a size
        // below 1.
        @JvmStatic
        fun seekAndRead(input: ByteArrayInputStream, buffer: ByteArray, offset: Int, size: Int): Boolean {
            if (offset < 0 || size < 1) {
                return false
            }

            input.skip(offset.toLong())
            input.read(buffer, 0, size)
            return true
        }

        // Loads the class named by Names.CLASS_UNITY once by reflection and caches it. Each call
        // then looks up its three-String method named by Names.METHOD_UNITY_SEND_MESSAGE and
        // invokes it with Names.UNITY_OBJECT, method and message. Method.invoke ignores its
        // receiver argument when the method is static. Any reflective Exception, such as a missing
        // class, is logged under Names.TAG_LOG and swallowed.
        @JvmStatic
        fun sendUnityMessage(method: String?, message: String?) {
            try {
                if (unityPlayerClass == null) {
                    unityPlayerClass = Class.forName(Names.CLASS_UNITY)
                }
                val sendMessage: Method = unityPlayerClass!!.getMethod(
                    Names.METHOD_UNITY_SEND_MESSAGE, String::class.java, String::class.java,
                    String::class.java
                )
                sendMessage.invoke(unityPlayerClass, Names.UNITY_OBJECT, method, message)
            } catch (e: Exception) {
                Log.e(Names.TAG_LOG, Names.MSG_FAILED_UNITY_SEND, e)
            }
        }

        // Keeps one LayoutObserver per activity in the shared LayoutObserver.observers map, keyed
        // by hashCode and created on first use. CrashGuard checks wrap each stage, so a blocked
        // class or observer is skipped and throwables go to CrashGuard.handleThrowable instead of
        // the caller.
        @JvmStatic
        fun startLayoutTracking(activity: Activity) {
            val code = activity.hashCode()
            var observers: HashMap<Int, LayoutObserver>? = null
            if (!CrashGuard.isBlocked(LayoutObserver::class.java)) {
                try {
                    observers = LayoutObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(LayoutObserver::class.java, e)
                }
            }
            var observer = observers!!.get(code)
            if (observer == null) {
                observer = LayoutObserver(activity)
                observers.put(code, observer)
            }
            if (!CrashGuard.isBlocked(LayoutObserver::class.java)) {
                try {
                    if (!CrashGuard.isBlocked(observer)) {
                        try {
                            // getAndSet(true) lets only the call that flips the flag register the
                            // global layout listener and run process immediately. If the root view
                            // is missing or its tree observer is dead, the flag still stays true,
                            // so later calls do not retry until stopLayoutTracking removes the
                            // observer.
                            if (!observer.isTracking.getAndSet(true)) {
                                val view = ActivityViews.rootView(observer.activityRef.get() as Activity?)
                                if (view != null) {
                                    val treeObserver = view.viewTreeObserver
                                    if (treeObserver.isAlive) {
                                        treeObserver.addOnGlobalLayoutListener(observer)
                                        observer.process()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(LayoutObserver::class.java, e)
                }
            }
        }

        // Removes the activity's observer from the map first. It then unregisters the listener
        // only if getAndSet(false) shows the observer was tracking. A second stop finds no entry
        // and does nothing, and a later start creates a new observer.
        @JvmStatic
        fun stopLayoutTracking(activity: Activity) {
            val code = activity.hashCode()
            var observers: HashMap<Int, LayoutObserver>? = null
            if (!CrashGuard.isBlocked(LayoutObserver::class.java)) {
                try {
                    observers = LayoutObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(LayoutObserver::class.java, e)
                }
            }
            val observer = observers!!.remove(code)
            if (observer != null && !CrashGuard.isBlocked(LayoutObserver::class.java)) {
                try {
                    if (!CrashGuard.isBlocked(observer)) {
                        try {
                            if (observer.isTracking.getAndSet(false)) {
                                val view = ActivityViews.rootView(observer.activityRef.get() as Activity?)
                                if (view != null) {
                                    val treeObserver = view.viewTreeObserver
                                    if (treeObserver.isAlive) {
                                        treeObserver.removeOnGlobalLayoutListener(observer)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(LayoutObserver::class.java, e)
                }
            }
        }

        // Builds the prefixed name of a top-level property: the schema's registered prefix is
        // joined to a plain local name, so prefix "ns:" and "title" give "ns:title". A name
        // already carrying a prefix is returned unchanged when that prefix, colon included, equals
        // the registered one. Qualifier marks, path characters and unregistered namespaces throw
        // RealTypeMapperKt.
        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun qualifyXmpName(schemaNs: String?, propNameStr: String): String {
            // Check the parameters.
            if (schemaNs == null || schemaNs.isEmpty()) {
                throw RealTypeMapperKt("Schema namespace URI is required", 101);
            }
            if ( propNameStr[0] == '?' || propNameStr[0] == '@' ) {
                throw RealTypeMapperKt("Top level name must not be a qualifier", 102);
            }
            // '/' and '[' would start further path steps, which belong to parseXmpPath rather than
            // a top-level name.
            if ( propNameStr.indexOf('/') >= 0 || propNameStr.indexOf('[') >= 0 ) {
                throw RealTypeMapperKt("Top level name must be simple", 102);
            }

            val registry = XmpRegistry.schemaRegistry
            val nsPrefix = registry.namespacePrefix(schemaNs) ?: throw RealTypeMapperKt("Unregistered schema namespace URI", 101);

            val colon = propNameStr.indexOf(':');
            if (colon < 0) {
                checkXmlName(propNameStr);
                return nsPrefix + propNameStr;
            }
            else {
                checkXmlName(propNameStr.substring(0, colon));
                checkXmlName(propNameStr.substring(colon));
                var prefix = propNameStr.substring(0, colon + 1);

                val nsPrefix2 = registry.namespacePrefix(schemaNs) ?: throw RealTypeMapperKt("Unknown schema namespace prefix", 101);
                // prefix keeps its colon, just as nsPrefix is joined directly to an unprefixed
                // name above, so both sides compare in the same form.
                if  (prefix != nsPrefix2) {
                    throw RealTypeMapperKt("Schema namespace URI and prefix mismatch", 101);
                }
                return propNameStr;
            }
        }

        // The first char must pass isNameStartChar and every later one isNameChar; an empty name
        // passes both checks.
        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun checkXmlName(name: String) {
            val nameChars = XmlNames.nameCharTable;
            if ((name.isNotEmpty()) && ! XmlNames.isNameStartChar(name[0]) ) {
                throw RealTypeMapperKt("Bad XML name", 102);
            }
            for ( i in 1 until name.length) {
                if (! XmlNames.isNameChar(name[i]) ) {
                    throw RealTypeMapperKt("Bad XML name", 102);
                }
            }
        }

        // Accepts only prefix:local with a non-empty prefix that is a valid XML name and is
        // registered in the schema registry; the local part is not checked here. "ns:x" passes for
        // a registered "ns", while ":x", "x" and an unregistered prefix throw.
        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun checkQualifiedName(qName: String) {
            val colonPos = qName.indexOf(':');
            if ( colonPos > 0 ) {
                val prefix = qName.substring(0, colonPos);
                if ( XmlNames.isValidName(prefix) ) {
                    if ( XmpRegistry.schemaRegistry.namespaceUri(prefix) == null) {
                        throw RealTypeMapperKt("Unknown namespace prefix for qualified name", 102);
                    }
                    return;
                }
            }
            throw RealTypeMapperKt("Ill-formed qualified name", 102);
        }

        // Mirrors try-with-resources closing. With no pending exception, a close failure
        // propagates. With one pending, the close failure is attached to it as suppressed and not
        // thrown, so the caller can rethrow the original.
        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, exception: Throwable?) =
            when {
                closeable == null -> {}
                exception == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    ThrowableUtils.addSuppressed(exception, closeException)
                }
            }

        // Expands an XMP path expression into PathSegment steps. First comes a schema step of kind
        // Int.MIN_VALUE and the qualified top-level name; for an aliased name these are the base
        // array's schema and name, possibly with an implied index step. Then one segment follows
        // for each remaining name, qualifier, numeric index, [last()] or selector step. Malformed
        // input throws RealTypeMapperKt.
        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun parseXmpPath( schemaNs: String?, propName: String?): ItemList {
            if (schemaNs == null || propName == null) {
                throw RealTypeMapperKt("Parameter must not be null", 4);
            }
            val expandedPath = ItemList(5, 0.toByte());

            // Split at the first special character.
            var nextStep = 0;  while (nextStep < propName.length && "/[*".indexOf(propName[nextStep]) < 0) { ++nextStep; }
            // The top-level name is everything before the first '/', '[' or '*'. "items[2]/ns:f"
            // gives "items", and parsing resumes at '['.
            if (nextStep == 0) { throw RealTypeMapperKt("Empty initial XMPPath step", 102); }
            val qualTopLevelName = qualifyXmpName(schemaNs, propName.substring(0, nextStep));
            // A non-null result means the top-level name is an alias, so the path is rebuilt on
            // the base property it points to.
            val arrayName = XmpRegistry.schemaRegistry.findAlias(qualTopLevelName);

            if ( arrayName == null ) {
                expandedPath.add(PathSegment(schemaNs, Int.MIN_VALUE));
                expandedPath.add(PathSegment(qualTopLevelName, 1));
            }
            else {
                expandedPath.add(PathSegment(arrayName.getNamespace(), Int.MIN_VALUE));

                val arrayStep = PathSegment(qualifyXmpName(arrayName.getNamespace(), arrayName.getPropName()), 1);
                arrayStep.isAlias = true;
                arrayStep.aliasForm = arrayName.getAliasForm().options;
                expandedPath.add(arrayStep);
                // The alias form's flags decide the implied step: flag 4096 adds
                // "[?xml:lang='x-default']" of kind 5, flag 512 adds "[1]" of kind 3, and neither
                // adds nothing.
                if (arrayName.getAliasForm().hasFlag(4096))
                {
                    val indexStep = PathSegment("[?xml:lang='x-default']", 5);
                    indexStep.isAlias = true;
                    indexStep.aliasForm = arrayName.getAliasForm().options;
                    expandedPath.add(indexStep);
                }
                else if (arrayName.getAliasForm().hasFlag(512))
                {
                    val indexStep = PathSegment("[1]", 3);
                    indexStep.isAlias = true;
                    indexStep.aliasForm = arrayName.getAliasForm().options;
                    expandedPath.add(indexStep);
                }
            }

            // Now parse any remaining steps.
            var nameStart = 0
            var lastStepEnd = 0
            // Each pass consumes one step and leaves nextStep on the next '/', '[' or '*', or at
            // the end.
            while (nextStep < propName.length) {
                if (propName[nextStep] == '/')
                {
                    // Skip the slash and process the next property name.
                    ++nextStep;
                    if (nextStep >= propName.length) { throw RealTypeMapperKt("Empty XMPPath segment", 102); }
                }
                if (propName[nextStep] == '*')
                {
                    // Skip the asterisk and look for the required [.
                    ++nextStep;
                    // A '*' is accepted only directly before '[', as in "list*[1]"; anything else
                    // after it throws.
                    if ((nextStep >= propName.length) || (propName[nextStep] != '[')) { throw RealTypeMapperKt("Missing '[' after '*'", 102); }
                }

                val step: PathSegment
                var stepEnd: Int
                if (propName[nextStep] != '[')
                {
                    // A plain name.
                    stepEnd = nextStep
                    while (stepEnd < propName.length && "/[*".indexOf(propName[stepEnd]) < 0) { ++stepEnd; }
                    // A name step cannot be empty, so "a//b" throws here at the second slash.
                    if (stepEnd == nextStep) { throw RealTypeMapperKt("Empty XMPPath segment", 102); }
                    step = PathSegment(propName.substring(nextStep, stepEnd), 1);
                    nameStart = nextStep;
                    nextStep = stepEnd;
                }
                else
                {
                    // Could be a numeric or symbolic array index.
                    var indexEnd = nextStep + 1

                    if (('0' <= propName[indexEnd]) && (propName[indexEnd] <= '9'))
                    {
                        // A numeric (decimal integer) array index.
                        while ( (indexEnd < propName.length) && ('0' <= propName[indexEnd]) && (propName[indexEnd] <= '9') ) {
                            ++indexEnd;
                        }
                        // Numeric steps keep their digits inside the step name, e.g. "[12]".
                        // stepEnd takes the previous step's end, so lastStepEnd carries over
                        // unchanged.
                        step = PathSegment(null, 3);
                        stepEnd = lastStepEnd;
                    }
                    else
                    {
                        // A symbolic array index, make sure it is well formed.
                        stepEnd = indexEnd
                        // Scans to the first ']' or '='. Reaching the end first throws; '=' starts
                        // a field='value' selector, and ']' allows only [last()].
                        while ( stepEnd < propName.length && propName[stepEnd] != ']' && propName[stepEnd] != '=' ) { ++stepEnd; }
                        if (stepEnd >= propName.length) { throw RealTypeMapperKt("Missing ']' or '=' for array index", 102); }

                        if (propName[stepEnd] != ']')
                        {
                            // A qualified symbolic index.
                            val quote = propName[stepEnd + 1];
                            if ( ! ((quote == '\'') || (quote == '"')) ) { throw RealTypeMapperKt("Invalid quote in array selector", 102); }
                            var quoteEnd = stepEnd + 2;

                            // A doubled quote inside the value is an escaped quote, so [f='it''s']
                            // ends at the quote after s rather than at the doubled one.
                            while (quoteEnd < propName.length)
                            {
                                if (propName[quoteEnd] == quote)
                                {
                                    if (((quoteEnd + 1) < propName.length) && (propName[quoteEnd + 1] == quote))
                                    {
                                        ++quoteEnd;  // Doubled quote inside the string.
                                    }
                                    else {
                                        break;  // Exit on the first single quote.
                                    }
                                }
                                ++quoteEnd;
                            }
                            if (quoteEnd >= propName.length) { throw RealTypeMapperKt("No terminating quote for array selector", 102); }
                            step = PathSegment(null, 6);
                            // nameStart points just past '[', so the later qualified-name check
                            // covers only the field name before '='.
                            nameStart = indexEnd;
                            indexEnd = quoteEnd + 1;
                        }
                        else {
                            // Either [last()] or a malformed expression.
                            if ("[last()" != propName.substring(nextStep, stepEnd)) { throw RealTypeMapperKt("Invalid non-numeric array index", 102); }
                            step = PathSegment(null, 4);
                            indexEnd = stepEnd;
                            stepEnd = lastStepEnd;
                        }
                    }

                    // Every bracketed form must close with ']' right after its index or quoted
                    // value. The step name then keeps the brackets, e.g. "[1]" or "[f='v']".
                    if (indexEnd >= propName.length || propName[indexEnd] != ']') { throw RealTypeMapperKt("Missing ']' for array index", 102); }
                    ++indexEnd;
                    step.name = propName.substring(nextStep, indexEnd);
                    nextStep = indexEnd;
                }

                // Do some simple checks on the syntax correctness of the step.
                val currKind = step.kind;
                // For kind 1, an '@' prefix is rewritten to '?' and only xml:lang may use it. Any
                // '?' name becomes a qualifier step of kind 2, and the checked name skips the '?'.
                // "@xml:lang" thus becomes "?xml:lang" of kind 2 and is checked as "xml:lang".
                if ( currKind == 1 ) {
                    if (step.name[0] == '@') {
                        step.name = "?" + step.name.substring(1);  // Change the '@' to '?'.
                        if ("?xml:lang" != step.name) { throw RealTypeMapperKt("Only xml:lang allowed with '@'", 102); }
                    }
                    if ( step.name[0] == '?' ) {
                        ++nameStart;
                        step.kind = 2;
                    }
                    checkQualifiedName(propName.substring(nameStart, stepEnd));
                }
                else if ( currKind == 6 ) {
                    if (step.name[1] == '@') {
                        step.name = "[?" + step.name.substring(2);  // Change the '@' to '?'.
                        if (!step.name.startsWith("[?xml:lang=")) { throw RealTypeMapperKt("Only xml:lang allowed with '@'", 102); }
                    }
                    if ( step.name[1] == '?' ) {
                        ++nameStart;
                        step.kind = 5;
                        checkQualifiedName(propName.substring(nameStart, stepEnd));
                    }
                }
                expandedPath.add(step);
                // Numeric and [last()] steps reuse this value as their own stepEnd.
                lastStepEnd = stepEnd
            }
            return expandedPath
        }

        // Expects an already-completed future, passing isDone() to StateChecks.checkState, so get
        // should return without waiting. An InterruptedException is retried, and the interrupt
        // flag is restored on the way out. A failed future surfaces as ExecutionException, and a
        // cancelled one as the CancellationException that get throws.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getFutureUninterruptibly(future: ListenableFuture<*>): Any? {
            StateChecks.checkState("Future was expected to be done: %s", future, future.isDone())
            var interrupted = false
            try {
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // Wraps the bytes in a BitmapDrawable. Null or empty input gives null, and an exception
        // from the constructor is swallowed so that null is returned.
        @JvmStatic
        fun decodeDrawable(
            context: Context,
            bytes: ByteArray?
        ): BitmapDrawable? {
            if (bytes != null && bytes.isNotEmpty()) {
                val input = ByteArrayInputStream(bytes)
                var result: BitmapDrawable? = null
                try {
                    result = BitmapDrawable(context.resources, input)
                } catch (ignored: Exception) {
                }
                closeQuietly(input)
                return result
            }
            return null
        }

        @JvmStatic
        fun expandTypeAlias(
            thiz: RecordHolder?,
            descriptor: AliasDescriptor,
            arguments: List<Any?>
        ): RecordHolder {
            // Pairs each type parameter's original with the argument at the same position. zip
            // stops at the shorter list, so surplus arguments or parameters stay out of the map,
            // which is stored in the new RecordHolder together with the arguments.
            val map =
                descriptor.typeConstructor.getParameters().map({ it.original }).zip(arguments).toMap();
            val attributes = RecordHolder(thiz, descriptor, arguments, map, 18);
            return attributes
        }

        // Scales the shorter side to 160 and the longer one proportionally, caps the longer side
        // at 320, and returns the larger edge. Results therefore lie between 160 and 320 for
        // positive sizes, and 0 otherwise. 1000x1500 gives 160x240 and returns 240; 1000x3000
        // would reach 480, so it becomes 106x320 and returns 320.
        @JvmStatic
        fun computeDensityBucket(width: Int, height: Int): Int {
            if (width <= 0 || height <= 0) {
                return 0
            }

            var w = 320
            var h: Int

            if (width <= height) {
                h = (160 * height.toDouble() / width.toDouble()).toInt()
                if (h > 320) {
                    w = (width.toDouble() * 320 / height.toDouble()).toInt()
                    h = 320
                } else {
                    w = 160
                }
            } else {
                // The landscape branch mirrors the portrait one: 1500x1000 gives 240x160, and
                // 3000x1000 caps at 320x106.
                val longer = (160 * width.toDouble() / height.toDouble()).toInt()
                if (longer > 320) {
                    h = (height.toDouble() * 320 / width.toDouble()).toInt()
                } else {
                    h = 160
                    w = longer
                }
            }

            return max(w, h)
        }

        // Reads EXIF data with metadata-extractor and returns the transform chosen for orientation
        // values 2 to 8. It returns null for value 1, any other value, a missing tag or any read
        // failure. It also fills timestamp with the file's lastModified for file URIs; otherwise,
        // while timestamp is still 0, it uses DATETIME_ORIGINAL, adjusted by tag 34858 when
        // present.
        @JvmStatic
        fun readExifRotation(ctx: Context, photoUri: Uri?, timestamp: LongHolder): Matrix? {
            if (photoUri == null) {
                return null
            }

            var matrix: Matrix? = null
            var inputStream: InputStream? = null
            try {
                inputStream = openUriStream(ctx, photoUri)

                // For an existing file this sets a non-zero timestamp before the metadata is read,
                // so the EXIF date branch below is skipped.
                if (Names.URI_SCHEME_FILE == photoUri.scheme && photoUri.path != null) {
                    timestamp.value = File(photoUri.path!!).lastModified()
                }

                val metadata: Metadata? = ImageMetadataReader.readMetadata(inputStream)
                val directory: Directory? = metadata?.getFirstDirectoryOfType(
                    ExifDirectoryBase::class.java
                )
                if (directory != null) {
                    if (directory.containsTag(ExifDirectoryBase.TAG_ORIENTATION)) {
                        val orientation = directory.getInt(ExifDirectoryBase.TAG_ORIENTATION)
                        AppServices.logger.info("(IMAGE) EXIF orientation tag: $orientation");
                        // Values 2, 4, 5 and 7 add a horizontal mirror through postScale(-1, 1)
                        // after any rotation. Values 3, 6 and 8 are plain rotations of 180, 90 and
                        // -90 degrees.
                        matrix = when (orientation) {
                            2 -> Matrix().apply {
                                setScale(-1f, 1f)
                            }
                            3 -> Matrix().apply {
                                setRotate(180f)
                            }
                            4 -> Matrix().apply {
                                setRotate(180f)
                                postScale(-1f, 1f)
                            }
                            5 -> Matrix().apply {
                                setRotate(90f)
                                postScale(-1f, 1f)
                            }
                            6 -> Matrix().apply {
                                setRotate(90f)
                            }
                            7 -> Matrix().apply {
                                setRotate(-90f)
                                postScale(-1f, 1f)
                            }
                            8 -> Matrix().apply {
                                setRotate(-90f)
                            }
                            else -> null
                        }
                    }

                    if (timestamp.value == 0L && directory.containsTag(ExifDirectoryBase.TAG_DATETIME_ORIGINAL)) {
                        var date = directory.getDate(ExifDirectoryBase.TAG_DATETIME_ORIGINAL)
                        // DATETIME is tried only when DATETIME_ORIGINAL is present but cannot be
                        // parsed, since the outer check requires the original tag.
                        if (date == null && directory.containsTag(ExifDirectoryBase.TAG_DATETIME)) {
                            date = directory.getDate(ExifDirectoryBase.TAG_DATETIME)
                        }
                        if (date != null) {
                            // shift the time by the offset tag, if present
                            if (directory.containsTag(34858)) {
                                val rawValue = directory.getByteArray(34858)
                                if (rawValue != null && rawValue.size > 1) {
                                    // The first two bytes form a little-endian signed 16-bit
                                    // value, applied as hours. Bytes 0xFE then 0xFF give -2, which
                                    // moves the time back by 7,200,000 ms.
                                    val value = (((rawValue[1].toInt() and 0xFF) shl 8) or (rawValue[0].toInt() and 0xFF)).toShort()
                                    date.time += value * 3600000L
                                }
                            }
                            timestamp.value = date.time
                        }
                    }
                }
            } catch (e: Throwable) {
                AppServices.logger.logError("Failed to read image exit data", e)
            } finally {
                closeQuietly(inputStream)
            }
            return matrix
        }
    }

    /**
     * Holds the constants for sendUnityMessage's reflective call and its log entry, plus the file
     * scheme that readExifRotation compares against.
     */
    object Names {
        const val TAG_LOG = "ph.a"
        const val CLASS_UNITY = "com.unity3d.player.UnityPlayer"
        const val UNITY_OBJECT = "UnityFacebookSDKPlugin"
        const val METHOD_UNITY_SEND_MESSAGE = "UnitySendMessage"
        const val MSG_FAILED_UNITY_SEND = "Failed to send message to Unity"
        const val URI_SCHEME_FILE = "file"
    }

}
