/*
 * Bundles many unrelated implementations into one class, d_2, whose constructor kind picks what
 * some methods return: toString, Gson object construction and message parsing branch on it. The
 * identity, always-true, no-op, clock, thread-pool, window-inset and Aztec-encoding methods ignore
 * it. The largest path is Aztec encoding: text bytes become the cheapest chain of encoder states,
 * the chain is written to bits, a symbol size is chosen, and layers, mode message, target and grid
 * are drawn into a BitGrid scaled to the requested size. The companion object holds helpers for
 * strings, JSON, enums and UTF-8, a reflective Play Billing wrapper builder and CrashGuard-wrapped
 * getters for ConversationComparator maps. Outside state is written by the billing builder, which
 * stores its wrapper in ConversationComparator.instance, and by maskAccessToken, which registers a
 * token with Logger.
 */
package io.valnetra

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.facebook.SdkLock
import com.google.android.material.internal.u0
import com.google.android.material.internal.ViewUtils
import com.seldezo.transcriptions.Translation

import app.account3.Account2
import aztec.AztecLayout
import aztec.AztecTextEncoder
import aztec.EncoderState
import aztec.Segment
import aztec.SimpleSegment
import barcode.CodeFormat
import barcode.CodeWriter
import barcode.EncodeHint
import app.log.AppUtils
import billing.ConversationComparator
import billing.ListenerAdapter
import billing.User
import bits.BitGrid
import bits.BitList
import bits.CharsetEci
import app.channel.Channel
import app.channel.ChatUser
import app.imagecache.ColorPalette
import app.imagecache.StatusColor
import config.ValueType
import app.contacts.ChannelUser
import app.contacts.Contact
import crypto.CryptoEngine
import app.account2.ButtonMode2
import app.account2.UsbHeadsetMode
import messaging.FilterResult
import functions.Check
import functions.Mapper
import functions.Task
import language.LanguageInfo
import app.messages.Message2
import app.messages.MessageParser
import app.messaging.Post
import app.messaging.TextMessage
import playback.PlaybackSpeed
import safety.CrashGuard
import app.ui.AppServices
import sort.SortComparator
import time.Clock
import app.clock.Strings

import io.grpc.internal.SharedResourceHolder
import io.grpc.internal.GrpcUtil

import java.lang.reflect.Proxy
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

/**
 * kind is the only field and is read only by toString, construct and parse; the other interface
 * methods behave the same for every kind.
 */
class d_2(val kind: Int) :
    Task,
    Mapper,
    Check,
    com.google.gson.internal.ObjectConstructor<Any>,
    SharedResourceHolder.Resource<Any>,
    Clock,
    MessageParser<Message2>,
    CodeWriter,
    u0 {

    /**
     * The int array and animator are not used; objects built this way have kind 8, so toString,
     * construct and parse take their default branches.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(8)

    /**
     * Identity mapping: the argument comes back unchanged, null included.
     */
    override fun apply(value: Any?): Any? {
        return value
    }

    /**
     * Accepts every value, null included, so a filter using it keeps everything.
     */
    override fun test(value: Any?): Boolean {
        return true
    }

    /**
     * No-op task body.
     */
    override fun run() {}

    /**
     * One option of an LED display settings menu (kind 24): its id, the name shown, its type (0 a
     * plain item, 2 a toggle), whether choosing it is reported, and its current value if any.
     */
    fun f(id: String, name: String?, type: Int = 0, clickable: Boolean = false, value: Any? = null): org.json.JSONObject {
        val option = org.json.JSONObject()
        option.put("id", id)
        // A null name is stored as "" so readers always find a string under "name".
        option.put("name", name ?: "")
        option.put("type", type)
        option.put("clickable", clickable)
        // Without a value the key is absent rather than JSON null, so readers must check for it.
        if (value != null) {
            option.put("value", value)
        }
        return option
    }

    /**
     * Kinds 4 and 5 report a fixed label; every other kind falls back to the default Object form
     * of class name and hash.
     */
    override fun toString(): String {
        return when (this.kind) {
            4 -> "EmptyAction"
            5 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    /**
     * Counterpart of create for SharedResourceHolder: shutdown lets queued tasks finish but
     * refuses new ones. Anything that is not an ExecutorService throws ClassCastException.
     */
    override fun close(executor: Any?) {
        val executorService = executor as ExecutorService
        executorService.shutdown()
    }

    /**
     * Each call makes a new cached pool whose daemon threads are named from the grpc-okhttp-%d
     * pattern, so the pool does not keep the process alive.
     */
    override fun create(): Any {
        return Executors.newCachedThreadPool(GrpcUtil.getThreadFactory("grpc-okhttp-%d", true))
    }

    /**
     * Gson constructor for collection types: kind 9 gives an insertion-ordered set, 10 a list, 11
     * a concurrent map, any other kind an insertion-ordered map. Each call returns a new empty
     * instance.
     */
    override fun construct(): Any {
        return when (this.kind) {
            9 -> LinkedHashSet<Any>()
            10 -> ArrayList<Any>()
            11 -> ConcurrentHashMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    /**
     * Works in three stages: a search over encoder states finds the shortest bit stream for the
     * bytes, a symbol size with room for it plus check words is chosen, and modules are placed and
     * scaled into the output grid. Hints are read before the format check; a non-numeric hint
     * throws NumberFormatException and an unknown charset name throws from Charset.forName.
     */
    override fun encodeWithHints(contents: String, format: CodeFormat, width: Int, height: Int, hints: Map<EncodeHint, *>?): BitGrid {
        // Default share of error-correction bits in percent. A layer hint of 0 means the size is
        // picked automatically; a negative hint asks for a compact symbol.
        var errorCorrection = 33
        var layerHint = 0
        val charset: Charset?
        if (hints != null) {
            charset = if (hints.containsKey(EncodeHint.CHARACTER_SET)) {
                Charset.forName(hints[EncodeHint.CHARACTER_SET]!!.toString())
            } else {
                null
            }
            if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
                errorCorrection = hints[EncodeHint.ERROR_CORRECTION]!!.toString().toInt()
            }
            if (hints.containsKey(EncodeHint.AZTEC_LAYERS)) {
                layerHint = hints[EncodeHint.AZTEC_LAYERS]!!.toString().toInt()
            }
        } else {
            charset = null
        }
        if (format !== CodeFormat.AZTEC) {
            throw IllegalArgumentException("Can only encode AZTEC, but got $format")
        }
        // Without a charset hint the text becomes ISO-8859-1 bytes and no ECI is written;
        // characters outside that charset turn into the charset's replacement byte.
        val bytes = contents.toByteArray(charset ?: StandardCharsets.ISO_8859_1)
        val dynamicEncoder = AztecTextEncoder(bytes, charset)
        var highLevelEncoder = EncoderState.INITIAL
        // With a charset hint an ECI prefix is written first: a shift into mode 4 with code 0,
        // then a digit count and the ECI number in 4-bit digits.
        if (charset != null) {
            val micro = CharsetEci.forCharset(charset) ?: throw IllegalArgumentException("No ECI code for character set $charset")
            val eci = micro.values[0]
            val latchInfo = highLevelEncoder.shift(4, 0).token
            // The bit count travels in the pair's second part so the starting state's bitCount
            // includes the prefix. A negative ECI writes just one 3-bit zero, 3 bits in all.
            val resultInfo = if (eci < 0) {
                Pair(SimpleSegment(latchInfo, 0, 3), 3)
            } else if (eci > 999999) {
                throw IllegalArgumentException("ECI code must be between 0 and 999999")
            } else {
                val eciDigits = eci.toString().toByteArray(StandardCharsets.ISO_8859_1)
                var newInfo = SimpleSegment(latchInfo, eciDigits.size, 3)
                for (eciDigit in eciDigits) {
                    // Each ASCII digit becomes its value plus 2, since '0' is byte 48: for ECI 26
                    // the count 2 is written in 3 bits, then 4 and 8 in 4 bits each, 11 bits in
                    // all, matching eciDigits.size * 4 + 3.
                    newInfo = SimpleSegment(newInfo, eciDigit - 46, 4)
                }
                Pair(newInfo, eciDigits.size * 4 + 3)
            }
            // The new start keeps INITIAL's mode but carries the ECI segments as its token and
            // their bits in its count, so later cost comparisons include them.
            highLevelEncoder = EncoderState(resultInfo.first, highLevelEncoder.mode, 0, highLevelEncoder.bitCount + resultInfo.second.toInt())
        }
        // states holds every still-competitive way of encoding the input read so far; each byte or
        // pair expands every state into candidates and simplifyStates prunes them.
        var states = Collections.singletonList(highLevelEncoder)
        var index = 0
        // The lookahead is 0 past the end of input, which matches none of the pair tests, so the
        // last byte is never treated as a pair.
        while (index < dynamicEncoder.text.size) {
            val nextChar = if (index + 1 < dynamicEncoder.text.size) dynamicEncoder.text[index + 1] else 0.toByte()
            var pairCode = 0
            // Pairs with a single code: ASCII CR then LF gives 2, period then space 3, comma then
            // space 4, colon then space 5. Any other byte takes the single-character path.
            if (dynamicEncoder.text[index] == 13.toByte()) {
                pairCode = if (nextChar == 10.toByte()) 2 else 0
            } else if (dynamicEncoder.text[index] == 44.toByte()) {
                pairCode = if (nextChar == 32.toByte()) 4 else 0
            } else if (dynamicEncoder.text[index] == 46.toByte()) {
                pairCode = if (nextChar == 32.toByte()) 3 else 0
            } else if (dynamicEncoder.text[index] == 58.toByte() && nextChar == 32.toByte()) {
                pairCode = 5
            }
            if (pairCode > 0) {
                val buffer = LinkedList<EncoderState>()
                for (state in states) {
                    // Each candidate first ends any open binary shift here, then latches into mode
                    // 4 and, when not already in mode 4, also tries a one-off shift into it.
                    val previous = state.closeBinaryShift(index)
                    buffer.add(previous.latch(4, pairCode))
                    if (state.mode != 4) {
                        buffer.add(previous.shift(4, pairCode))
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        // For period-space and comma-space, 16 - pairCode gives 13 or 12 in mode
                        // 2, followed by code 1 for the space, so both bytes can stay in mode 2.
                        buffer.add(previous.latch(2, 16 - pairCode).latch(2, 1))
                    }
                    // A state already in a binary shift may simply add both bytes as raw bytes.
                    if (state.binaryByteCount > 0) {
                        buffer.add(state.addBinaryChar(index).addBinaryChar(index + 1))
                    }
                }
                states = AztecTextEncoder.simplifyStates(buffer)
                // A pair consumes two input bytes.
                index += 2
            } else {
                val buffer = LinkedList<EncoderState>()
                for (state in states) {
                    // The byte is read as unsigned 0..255 to index charMap rows; a code of 0 means
                    // the byte has no code in that mode.
                    val ch = (dynamicEncoder.text[index].toInt() and 0xFF).toChar()
                    val usesBinaryShift = AztecTextEncoder.charMap[state.mode][ch.code] > 0
                    // The state with its binary shift closed is computed at most once per input
                    // state, on the first mode that has a code for the byte, and reused for the
                    // rest.
                    var candidateInfo: EncoderState? = null
                    for (mode in 0..4) {
                        val latchCode = AztecTextEncoder.charMap[mode][ch.code]
                        if (latchCode > 0) {
                            if (candidateInfo == null) {
                                candidateInfo = state.closeBinaryShift(index)
                            }
                            // When the byte has a code in the state's current mode, only latches
                            // to that mode or to mode 2 are kept and no shift is tried; otherwise
                            // every mode with a code is tried as a latch and, where shiftTable
                            // allows, as a shift.
                            if (!usesBinaryShift || mode == state.mode || mode == 2) {
                                buffer.add(candidateInfo!!.latch(mode, latchCode))
                            }
                            if (!usesBinaryShift && AztecTextEncoder.shiftTable[state.mode][mode] >= 0) {
                                buffer.add(candidateInfo!!.shift(mode, latchCode))
                            }
                        }
                    }
                    // Raw-byte continuation is offered when a binary shift is open or the current
                    // mode has no code for the byte, so every byte has at least one path.
                    if (state.binaryByteCount > 0 || AztecTextEncoder.charMap[state.mode][ch.code] == 0) {
                        buffer.add(state.addBinaryChar(index))
                    }
                }
                states = AztecTextEncoder.simplifyStates(buffer)
                index++
            }
        }
        val visitor = BitList()
        // The cheapest final state under SortComparator(5) has its binary shift closed at the end
        // of input; its tokens form a chain linked backwards through previous.
        var token: Segment? = Collections.min(states, SortComparator(5)).closeBinaryShift(dynamicEncoder.text.size).token
        val symbols = ArrayList<Segment>()
        while (token != null) {
            symbols.add(token!!)
            token = token!!.previous
        }
        // The chain was collected last to first, so it is replayed in reverse to append segments
        // in input order.
        for (pos in symbols.size - 1 downTo 0) {
            symbols[pos].appendTo(visitor, dynamicEncoder.text)
        }
        val messageBits = visitor.size
        // With the default 33 percent, 100 message bits give 33 + 11 = 44 check bits, 144 in
        // total.
        val eccBits = errorCorrection * messageBits / 100 + 11
        val totalSizeBits = messageBits + eccBits
        val wordSizes = AztecLayout.wordSizes
        var layers = layerHint
        var compact = false
        var wordSize = 0
        var totalBitsInLayer = 0
        var correction: BitList? = null
        if (layerHint == 0) {
            // Pick the smallest symbol that holds the data.
            var found = false
            // Candidates 0 to 3 are compact symbols of 1 to 4 layers, from 4 on full symbols of 4
            // to 32 layers. Capacity is (16 * layers + 88) * layers bits compact and (16 * layers
            // + 112) * layers full: compact 1 holds 104 and compact 2 holds 240, so 144 needed
            // bits skip compact 1.
            for (candidate in 0..32) {
                compact = candidate <= 3
                layers = if (compact) candidate + 1 else candidate
                totalBitsInLayer = (layers * 16 + if (compact) 88 else 112) * layers
                if (totalSizeBits > totalBitsInLayer) {
                    continue
                }
                // Stuffing depends only on the word size, so it is redone only when the word size
                // changes between candidates.
                if (correction == null || wordSize != wordSizes[layers]) {
                    wordSize = wordSizes[layers]
                    correction = AztecLayout.stuff(visitor, wordSize)
                }
                // Capacity rounded down to whole words: 240 bits with 7-bit words leave 238.
                val excludeBits = totalBitsInLayer - totalBitsInLayer % wordSize
                // Compact symbols store the word count minus 1 in 6 bits of the mode message, so
                // they hold at most 64 words; stuffed data plus check bits must also fit the
                // rounded capacity.
                if ((!compact || correction!!.size <= wordSize * 64) && correction!!.size + eccBits <= excludeBits) {
                    found = true
                    break
                }
            }
            // No size up to 32 full layers fits, so the data is rejected.
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // A hint of -3 means a compact 3-layer symbol and 3 a full 3-layer one; compact allows
            // 1 to 4 layers and full 1 to 32. Too little room throws rather than growing the
            // symbol.
            compact = layerHint < 0
            layers = Math.abs(layerHint)
            if (layers > if (compact) 4 else 32) {
                throw IllegalArgumentException("Illegal value $layerHint for layers")
            }
            totalBitsInLayer = (layers * 16 + if (compact) 88 else 112) * layers
            wordSize = wordSizes[layers]
            val totalBytesInLayer = totalBitsInLayer - totalBitsInLayer % wordSize
            correction = AztecLayout.stuff(visitor, wordSize)
            if (eccBits + correction!!.size > totalBytesInLayer) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && correction!!.size > wordSize * 64) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }
        // codeBits, built by AztecLayout.withCheckWords from the stuffed data, is read below ring
        // by ring.
        val codeBits = AztecLayout.withCheckWords(totalBitsInLayer, wordSize, correction!!)
        // Word count of the stuffed data, stored minus 1 in the mode message.
        val gfSize = correction.size / wordSize
        val finder = BitList()
        val modeMessage: BitList
        // Compact mode message: 2 bits of layers minus 1 and 6 of words minus 1, taken to 28 bits
        // in 4-bit words; full: 5 and 11 bits, taken to 40. Compact 2 layers with 20 words stores
        // 1 and 19.
        if (compact) {
            finder.appendBits(layers - 1, 2)
            finder.appendBits(gfSize - 1, 6)
            modeMessage = AztecLayout.withCheckWords(28, 4, finder)
        } else {
            finder.appendBits(layers - 1, 5)
            finder.appendBits(gfSize - 1, 11)
            modeMessage = AztecLayout.withCheckWords(40, 4, finder)
        }
        // alignmentMap turns positions in a grid without reference lines into matrix coordinates;
        // compact symbols have no reference lines, so their map is the identity.
        val alignmentMapSize = if (compact) 11 + layers * 4 else 14 + layers * 4
        val alignmentMap = IntArray(alignmentMapSize)
        val matrixSize: Int
        if (compact) {
            matrixSize = alignmentMapSize
            for (n in 0 until alignmentMapSize) {
                alignmentMap[n] = n
            }
        } else {
            // Full symbols add the centre line plus two lines per 15 modules from centre to edge.
            // 4 layers give map size 30 and matrix 31; 8 layers give 46 and 46 + 1 + 2 = 49.
            matrixSize = alignmentMapSize + 1 + 2 * ((alignmentMapSize / 2 - 1) / 15)
            val origCenter = matrixSize / 2
            val center = alignmentMapSize / 2
            for (n in 0 until center) {
                // n / 15 skips one more matrix position for every 15 map positions, stepping over
                // reference lines on both sides of the centre.
                val newOffset = n + n / 15
                alignmentMap[center - n - 1] = origCenter - newOffset - 1
                alignmentMap[center + n] = origCenter + newOffset + 1
            }
        }
        val tempMatrix = BitGrid(matrixSize, matrixSize)
        var rowOffset = 0
        // Layers are written from the outermost inwards; each is a ring two modules thick with
        // rowSize bit pairs per side, using rowSize * 2 bits per side and rowSize * 8 per layer.
        for (layer in 0 until layers) {
            val rowSize = if (compact) 9 + (layers - layer) * 4 else 12 + (layers - layer) * 4
            for (j in 0 until rowSize) {
                val columnOffset = j * 2
                for (k in 0..1) {
                    // The four tests put the j-th bit pair on each of the ring's four sides in
                    // turn, each side a quarter turn from the previous.
                    if (codeBits.get(rowOffset + columnOffset + k)) {
                        tempMatrix.set(alignmentMap[layer * 2 + k], alignmentMap[layer * 2 + j])
                    }
                    if (codeBits.get(rowOffset + rowSize * 2 + columnOffset + k)) {
                        tempMatrix.set(alignmentMap[layer * 2 + j], alignmentMap[alignmentMapSize - 1 - layer * 2 - k])
                    }
                    if (codeBits.get(rowOffset + rowSize * 4 + columnOffset + k)) {
                        tempMatrix.set(alignmentMap[alignmentMapSize - 1 - layer * 2 - k], alignmentMap[alignmentMapSize - 1 - layer * 2 - j])
                    }
                    if (codeBits.get(rowOffset + rowSize * 6 + columnOffset + k)) {
                        tempMatrix.set(alignmentMap[alignmentMapSize - 1 - layer * 2 - j], alignmentMap[layer * 2 + k])
                    }
                }
            }
            rowOffset += rowSize * 8
        }
        // The mode message surrounds the centre at distance 5 for compact and 7 for full symbols,
        // in four runs around the square.
        val mid = matrixSize / 2
        if (compact) {
            // Compact: 7 bits per side, 28 in all; the third and fourth runs index backwards (20 -
            // n, 27 - n) so the bits go round the square in one direction.
            for (n in 0 until 7) {
                val offset = mid - 3 + n
                if (modeMessage.get(n)) {
                    tempMatrix.set(offset, mid - 5)
                }
                if (modeMessage.get(n + 7)) {
                    tempMatrix.set(mid + 5, offset)
                }
                if (modeMessage.get(20 - n)) {
                    tempMatrix.set(offset, mid + 5)
                }
                if (modeMessage.get(27 - n)) {
                    tempMatrix.set(mid - 5, offset)
                }
            }
        } else {
            for (n in 0 until 10) {
                // Full: 10 bits per side, 40 in all; n / 5 skips the centre line, so offsets run
                // mid-5 to mid-1 and mid+1 to mid+5.
                val offset = mid - 5 + n + n / 5
                if (modeMessage.get(n)) {
                    tempMatrix.set(offset, mid - 7)
                }
                if (modeMessage.get(n + 10)) {
                    tempMatrix.set(mid + 7, offset)
                }
                if (modeMessage.get(29 - n)) {
                    tempMatrix.set(offset, mid + 7)
                }
                if (modeMessage.get(39 - n)) {
                    tempMatrix.set(mid - 7, offset)
                }
            }
        }
        // drawTarget gets radius 5 for compact and 7 for full symbols, matching where the mode
        // message sits; full symbols also get reference lines.
        if (compact) {
            AztecLayout.drawTarget(tempMatrix, mid, 5)
        } else {
            AztecLayout.drawTarget(tempMatrix, mid, 7)
            var cxr = 0
            var dxr = 0
            // Reference lines sit every 16 matrix modules from centre on both axes, one per 15 map
            // positions, with every second module set, starting at the parity of mid.
            while (cxr < alignmentMapSize / 2 - 1) {
                for (i in mid and 1 until matrixSize step 2) {
                    tempMatrix.set(mid - dxr, i)
                    tempMatrix.set(mid + dxr, i)
                    tempMatrix.set(i, mid - dxr)
                    tempMatrix.set(i, mid + dxr)
                }
                cxr += 15
                dxr += 16
            }
        }
        // The output is at least the symbol size; each module becomes a dotSize square with the
        // largest whole factor that fits, and leftover space is split as margin. A 15-module
        // symbol in a 100 by 100 request gets dotSize 6 and 5 pixels each side; a 0 by 0 request
        // gives one pixel per module.
        val enl = tempMatrix.width
        val enw = tempMatrix.height
        val outputWidth = Math.max(width, enl)
        val outputHeight = Math.max(height, enw)
        val dotSize = Math.min(outputWidth / enl, outputHeight / enw)
        val paddingX = (outputWidth - enl * dotSize) / 2
        val padingY = (outputHeight - enw * dotSize) / 2
        val aztecBitMap = BitGrid(outputWidth, outputHeight)
        var output = padingY
        for (j in 0 until enw) {
            var input = paddingX
            for (x in 0 until enl) {
                if (tempMatrix.get(x, j)) {
                    aztecBitMap.setRegion(input, output, dotSize, dotSize)
                }
                input += dotSize
            }
            output += dotSize
        }
        return aztecBitMap
    }

    /**
     * Same as encodeWithHints without hints: 33 percent error correction, automatic size,
     * ISO-8859-1 bytes and no ECI.
     */
    override fun encode(contents: String, format: CodeFormat, width: Int, height: Int): BitGrid {
        return encodeWithHints(contents, format, width, height, null)
    }

    /**
     * Adds system window insets to the relative padding: bottom always, left and right mapped to
     * start and end by layout direction, 1 being ViewCompat.LAYOUT_DIRECTION_RTL; top is left
     * alone. The padding object is changed in place and the insets are returned as given, not
     * consumed.
     */
    override fun c(view: View, compat: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        padding.bottom += compat.systemWindowInsetBottom
        val isRtl = ViewCompat.getLayoutDirection(view) == 1
        val leftInset = compat.systemWindowInsetLeft
        val rightInset = compat.systemWindowInsetRight
        padding.start += if (isRtl) rightInset else leftInset
        padding.end += if (isRtl) leftInset else rightInset
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom)
        return compat
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value jumps when the device clock is
     * changed.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Every kind but 25 returns the plain Post from parseMessage; kind 25 wraps it in a
     * TextMessage with extra fields.
     */
    override fun parse(json: JSONObject, contact: Contact, channelUser: ChannelUser?, account: Account2, flag: Boolean): Message2 {
        if (this.kind != 25) {
            return parseMessage(json, contact, channelUser, account, flag)
        }
        var messageBase = parseMessage(json, contact, channelUser, account, flag)
        val text = json.optString("message", "")
        var priority = 0
        // Only channel messages read "level" (default 1); others get priority 0.
        if (contact is Channel) {
            priority = json.optInt("level", 1)
        }
        val isBroadcast = json.optBoolean("broadcast")
        // optString gives "" when the key is absent, and "broadcast" defaults to false.
        val emergencyId = json.optString("emergency_id")
        return TextMessage(messageBase, text, priority, isBroadcast, emergencyId)
    }

    /**
     * The method lock and the inner synchronized(this) use the same monitor, which is reentrant,
     * so the nested block cannot deadlock.
     */
    @Synchronized
    fun maskAccessToken(accessToken: String) {
        // Only takes the SDK lock; nothing is done while holding it.
        synchronized(SdkLock.lock) {}
        synchronized(this) {
            // Logger keeps the token with its replacement text, so later Logger output shows
            // ACCESS_TOKEN_REMOVED instead.
            Logger.registerStringToReplace(accessToken, "ACCESS_TOKEN_REMOVED")
        }
    }

    companion object {
        /**
         * Removes each open..close span, delimiters included, by cutting the first one and
         * recursing: "a(b)c(d)e" with '(' and ')' gives "ace". Spans do not nest: "a(b(c)d)e" cuts
         * positions 1 to 5, giving "ad)e". An open with no close after it stops removal and leaves
         * the rest.
         */
        @JvmStatic
        fun removeDelimitedSegments(text: String, open: Char, close: Char): String {
            val index1 = text.indexOf(open)
            if (index1 < 0) return text
            val index2 = text.indexOf(close, index1 + 1)
            if (index2 < 0) return text
            val modified = text.substring(0, index1) + text.substring(index2 + 1, text.length)
            return removeDelimitedSegments(modified, open, close)
        }

        /**
         * Case-folds each char through upper then lower case without a locale, so length is kept
         * and chars with the same upper form end up equal, such as Greek final sigma becoming
         * ordinary lower sigma. Null stays null.
         */
        @JvmStatic
        fun normalizeCase(text: String?): String? {
            if (text == null) return null
            val chars = CharArray(text.length)
            for (i in 0 until text.length) {
                chars[i] = Character.toLowerCase(Character.toUpperCase(text[i]))
            }
            return String(chars)
        }

        /**
         * Null or empty text gives null for every type. By ordinal: unparsable numbers give null,
         * 3 gives true only for "true" in any case, and 5 always gives null.
         */
        @JvmStatic
        fun parseTypedValue(type: ValueType, value: String?): kotlin.Any? {
            return if (value != null && value.isNotEmpty()) {
                when (type.ordinal) {
                    0 -> value
                    1 -> value.toIntOrNull()
                    2 -> value.toLongOrNull()
                    3 -> value.toBoolean()
                    4 -> value.toDoubleOrNull()
                    5 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                null
            }
        }

        /**
         * Null in, null out.
         */
        @JvmStatic
        fun toUtf8Bytes(text: String?): ByteArray? {
            return text?.toByteArray(Charsets.UTF_8)
        }

        /** The UTF-8 bytes of [text]. */
        @JvmStatic
        fun D(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)

        /** [text] itself, or null when it is null or empty. */
        @JvmStatic
        fun w(text: CharSequence?): CharSequence? = if (text.isNullOrEmpty()) null else text

        /** Whether [text] is null or empty; the same as [isNullOrEmpty]. */
        @JvmStatic
        fun p(text: CharSequence?): Boolean = isNullOrEmpty(text)

        /** The chunks joined and decoded as UTF-8, as [fromUtf8Chunks]; null chunks are skipped. */
        @JvmStatic
        fun j(chunks: Array<out ByteArray?>?): String? = fromUtf8Chunks(chunks?.filterNotNull()?.toTypedArray())

        /** The bytes decoded as UTF-8, as [fromUtf8Bytes]. */
        @JvmStatic
        fun i(bytes: ByteArray?): String? = fromUtf8Bytes(bytes)

        /** Null-safe comparison that ignores case, as [compareIgnoreCaseNullSafe]. */
        @JvmStatic
        fun b(first: String?, second: String?): Int = compareIgnoreCaseNullSafe(first, second)

        /** [text] case-folded by [normalizeCase]; null gives "". */
        @JvmStatic
        fun B(text: String?): String = normalizeCase(text) ?: ""

        /** Lower-case hex MD5 of the UTF-8 bytes of [text]; null is hashed as "". */
        @JvmStatic
        fun t(text: String?): String {
            val digest = java.security.MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
            // Each byte is masked to 0..255 and written as two lower-case hex digits, so the
            // 16-byte digest gives 32 characters.
            return digest.joinToString("") { String.format("%02x", it.toInt() and 0xFF) }
        }

        /** The variant of [color] for [palette], as [mapColorVariant]. */
        @JvmStatic
        fun F(color: StatusColor, palette: ColorPalette): StatusColor = mapColorVariant(color, palette)

        /** The button mode for a stored mode code, as [toButtonMode]. */
        @JvmStatic
        fun g(mode: Int): ButtonMode2 = toButtonMode(mode)

        /** The headset mode for a server name, as [parseHeadsetType]; null gives NOT_SET. */
        @JvmStatic
        fun h(serverName: String?): UsbHeadsetMode = parseHeadsetType(serverName ?: "")

        /** Whether [address] looks like an email address, as [isValidEmailAddress]. */
        @JvmStatic
        fun G(address: String?): Boolean = isValidEmailAddress(address)

        /** [text] without diacritics, as [removeDiacritics]; null gives "". */
        @JvmStatic
        fun v(text: String?): String = removeDiacritics(text ?: "")

        /** A readable form of [value], as [toDebugString]. */
        @JvmStatic
        fun x(value: Any?): String = toDebugString(value)

        /** Whether [text] starts with [prefix], ignoring case. Null on either side never matches. */
        @JvmStatic
        fun d(text: String?, prefix: String?): Boolean = text != null && prefix != null && text.startsWith(prefix, true)

        // Ordinals 17 to 37 are the shaded color families; any other color is returned as is.
        @JvmStatic
        fun mapColorVariant(color: StatusColor, palette: ColorPalette): StatusColor {
            return when (color.ordinal) {
                // Any shade of a family maps to the palette's member of that family: ordinal 21
                // with palette ordinal 1 gives GREEN_DARK. A palette ordinal above 2 throws.
                17, 18, 19 -> when (palette.ordinal) {
                    0 -> StatusColor.ORANGE
                    1 -> StatusColor.ORANGE_DARK
                    2 -> StatusColor.ORANGE_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                20, 21, 22 -> when (palette.ordinal) {
                    0 -> StatusColor.GREEN
                    1 -> StatusColor.GREEN_DARK
                    2 -> StatusColor.GREEN_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                23, 24, 25 -> when (palette.ordinal) {
                    0 -> StatusColor.TEAL
                    1 -> StatusColor.TEAL_DARK
                    2 -> StatusColor.TEAL_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                26, 27, 28 -> when (palette.ordinal) {
                    0 -> StatusColor.BLUE
                    1 -> StatusColor.BLUE_DARK
                    2 -> StatusColor.BLUE_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                29, 30, 31 -> when (palette.ordinal) {
                    0 -> StatusColor.GREY
                    1 -> StatusColor.GREY_DARK
                    2 -> StatusColor.GREY_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                32, 33, 34 -> when (palette.ordinal) {
                    0 -> StatusColor.RED
                    1 -> StatusColor.RED_DARK
                    2 -> StatusColor.RED_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                35, 36, 37 -> when (palette.ordinal) {
                    0 -> StatusColor.YELLOW
                    1 -> StatusColor.YELLOW_DARK
                    2 -> StatusColor.YELLOW_LIGHT
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> color
            }
        }

        @JvmStatic
        fun isValidEmailAddress(address: String?): Boolean {
            if (address == null) return false
            val atIndex = address.indexOf('@')
            if (atIndex < 1) return false
            // Any second '@' fails; its index always lies past atIndex, so > 0 suffices.
            if (address.indexOf('@', atIndex + 1) > 0) return false
            val local = address.substring(0, atIndex)
            if (local.trim().isEmpty()) return false
            val domain = address.substring(atIndex + 1).trim()
            return domain.isNotEmpty() && !domain.startsWith('.') && domain.lastOrNull() != '.'
        }

        /**
         * An empty array throws, and overflow wraps silently: 65536 * 65536 gives 0.
         */
        @JvmStatic
        fun product(ints: IntArray): Int {
            if (ints.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var product = ints[0]
            for (i in 1 until ints.size) {
                product *= ints[i]
            }
            return product
        }

        /**
         * Null counts as "", so null and "" compare equal and sort before any non-empty string.
         */
        @JvmStatic
        fun compareIgnoreCaseNullSafe(first: String?, second: String?): Int {
            return (first ?: "").compareTo(second ?: "", true)
        }

        /**
         * A null part matches anything, even null text; null text matches no non-null part, and an
         * empty part matches any non-null text.
         */
        @JvmStatic
        fun containsIgnoreCase(text: String?, part: String?): Boolean {
            val part = part ?: return true
            return text?.contains(part, true) ?: false
        }

        /**
         * Looks everything up by reflection, so it returns null with a warning when a billing
         * class or method cannot be found. Seven classes must load, then seven methods resolve,
         * then a BillingClient is built through its Builder; the wrapper is stored in
         * ConversationComparator.instance and the stored value is returned.
         */
        @JvmStatic
        fun createBillingWrapper(context: Context): ConversationComparator? {
            // The User singleton is read under its lock. A failure is reported to CrashGuard, and
            // User.obtain() is used instead.
            val user = synchronized(User.lock) {
                var current: User? = null
                if (!CrashGuard.isCrashing(User::class.java)) {
                    try {
                        current = User.instance
                    } catch (th: Throwable) {
                        CrashGuard.handle(User::class.java, th)
                    }
                }
                current ?: User.obtain()
            }
            // User.obtain() can also give null, and then nothing is attempted.
            if (user == null) {
                return null
            }
            val billingClientClass = AppUtils.findClass("com.android.billingclient.api.BillingClient")
            val purchaseClass = AppUtils.findClass("com.android.billingclient.api.Purchase")
            val purchasesResultClass = AppUtils.findClass("com.android.billingclient.api.Purchase\$PurchasesResult")
            val skuDetailsClass = AppUtils.findClass("com.android.billingclient.api.SkuDetails")
            val historyRecordClass = AppUtils.findClass("com.android.billingclient.api.PurchaseHistoryRecord")
            val skuListenerClass = AppUtils.findClass("com.android.billingclient.api.SkuDetailsResponseListener")
            val historyListenerClass = AppUtils.findClass("com.android.billingclient.api.PurchaseHistoryResponseListener")
            if (!(billingClientClass == null || purchasesResultClass == null || purchaseClass == null || skuDetailsClass == null || skuListenerClass == null || historyRecordClass == null || historyListenerClass == null)) {
                val queryPurchases = AppUtils.findMethod(billingClientClass, "queryPurchases", String::class.java)
                val getPurchasesList = AppUtils.findMethod(purchasesResultClass, "getPurchasesList")
                val purchaseJson = AppUtils.findMethod(purchaseClass, "getOriginalJson")
                val skuDetailsJson = AppUtils.findMethod(skuDetailsClass, "getOriginalJson")
                val historyRecordJson = AppUtils.findMethod(historyRecordClass, "getOriginalJson")
                var paramsClass: Class<*>? = null
                // paramsClass stays null when CrashGuard blocks the read or it throws, and then
                // goes to findMethod as the first parameter type.
                if (!CrashGuard.isCrashing(user)) {
                    try {
                        paramsClass = user.paramsClass
                    } catch (th: Throwable) {
                        CrashGuard.handle(user, th)
                    }
                }
                val querySkuDetails = AppUtils.findMethod(billingClientClass, "querySkuDetailsAsync", paramsClass, skuListenerClass)
                val queryHistory = AppUtils.findMethod(billingClientClass, "queryPurchaseHistoryAsync", String::class.java, historyListenerClass)
                if (!(queryPurchases == null || getPurchasesList == null || purchaseJson == null || skuDetailsJson == null || historyRecordJson == null || querySkuDetails == null || queryHistory == null)) {
                    val builderClass = AppUtils.findClass("com.android.billingclient.api.BillingClient\$Builder")
                    val updatedListenerClass = AppUtils.findClass("com.android.billingclient.api.PurchasesUpdatedListener")
                    var obj: Any? = null
                    if (!(builderClass == null || updatedListenerClass == null)) {
                        val newBuilder = AppUtils.findMethod(billingClientClass, "newBuilder", Context::class.java)
                        val enablePending = AppUtils.findMethod(builderClass, "enablePendingPurchases")
                        val setListener = AppUtils.findMethod(builderClass, "setListener", updatedListenerClass)
                        val build = AppUtils.findMethod(builderClass, "build")
                        if (!(newBuilder == null || enablePending == null || setListener == null || build == null)) {
                            // Builder calls run in order newBuilder(context), setListener,
                            // enablePendingPurchases, build, each on the previous result; a null
                            // at any step leaves obj null.
                            val builder = AppUtils.invokeMethod(billingClientClass, newBuilder, null, context)
                            if (builder != null) {
                                val classLoader = updatedListenerClass.classLoader
                                // The purchases-updated listener is a dynamic proxy whose calls go
                                // to ListenerAdapter(0).
                                val newProxyInstance = Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(updatedListenerClass), ListenerAdapter(0))
                                val withListener = AppUtils.invokeMethod(builderClass, setListener, builder, newProxyInstance)
                                if (withListener != null) {
                                    val withPending = AppUtils.invokeMethod(builderClass, enablePending, withListener)
                                    obj = if (withPending == null) null else AppUtils.invokeMethod(builderClass, build, withPending)
                                }
                            }
                        }
                    }
                    return if (obj == null) {
                        Log.w(ConversationComparator.logTag(), "Failed to build a Google Play billing library wrapper for in-app purchase auto-logging")
                        null
                    } else {
                        val wrapper = ConversationComparator(obj, billingClientClass, purchasesResultClass, purchaseClass, skuDetailsClass, historyRecordClass, skuListenerClass, historyListenerClass, queryPurchases, getPurchasesList, purchaseJson, skuDetailsJson, historyRecordJson, querySkuDetails, queryHistory, user)
                        // Storing and reading the shared instance each go through CrashGuard; if
                        // the class is marked as crashing before either step, or the read throws,
                        // null is returned.
                        if (CrashGuard.isCrashing(ConversationComparator::class.java)) {
                            return null
                        }
                        try {
                            ConversationComparator.instance = wrapper
                        } catch (th: Throwable) {
                            CrashGuard.handle(ConversationComparator::class.java, th)
                        }
                        if (CrashGuard.isCrashing(ConversationComparator::class.java)) {
                            return null
                        }
                        try {
                            ConversationComparator.instance
                        } catch (th2: Throwable) {
                            CrashGuard.handle(ConversationComparator::class.java, th2)
                            null
                        }
                    }
                }
                // Reached when a billing method did not resolve; the same message below covers
                // classes that did not load.
                Log.w(ConversationComparator.logTag(), "Failed to create Google Play billing library wrapper for in-app purchase auto-logging")
                return null
            }
            Log.w(ConversationComparator.logTag(), "Failed to create Google Play billing library wrapper for in-app purchase auto-logging")
            return null
        }

        /**
         * A null id removes the "id" key, as JSONObject.put does with null, and a null value is
         * not written, so both keys may be absent; type defaults to 1.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildJsonObject(owner: d_2, id: String?, label: String, type: Int = 1, priority: Boolean = false, value: Any? = null): JSONObject {
            val jSONObject = JSONObject()
            jSONObject.put("name", label)
            jSONObject.put("id", id)
            jSONObject.put("type", type)
            jSONObject.put("priority", priority)
            value?.let {
                jSONObject.put("value", it)
            }
            return jSONObject
        }

        /**
         * Unknown codes, negatives included, fall back to NONE.
         */
        @JvmStatic
        fun toButtonMode(mode: Int): ButtonMode2 {
            return when (mode) {
                0 -> ButtonMode2.HOLD_TO_TALK
                1 -> ButtonMode2.TOGGLE
                2 -> ButtonMode2.SPECIAL
                3 -> ButtonMode2.DISABLED
                else -> ButtonMode2.NONE
            }
        }

        /**
         * Exact, case-sensitive match; anything else, "" included, is NOT_SET.
         */
        @JvmStatic
        fun parseHeadsetType(serverName: String): UsbHeadsetMode {
            return when (serverName) {
                "usbHeadset" -> UsbHeadsetMode.USB_HEADSET
                "usbPttHeadsetLegacy" -> UsbHeadsetMode.USB_PTT_HEADSET_LEGACY
                "usbPttHeadset" -> UsbHeadsetMode.USB_PTT_HEADSET
                else -> UsbHeadsetMode.NOT_SET
            }
        }

        @JvmStatic
        fun fromUtf8Bytes(bytes: ByteArray?): String? {
            // Malformed UTF-8 sequences become U+FFFD instead of throwing.
            return bytes?.let { String(it, Charsets.UTF_8) }
        }

        @JvmStatic
        fun fromUtf8Chunks(chunks: Array<ByteArray>?): String? {
            // Strings.flatten gets the chunks in array order; null input gives null.
            val bytes = chunks?.let { Strings.flatten(it.toList()) }
            return bytes?.let { fromUtf8Bytes(it) }
        }

        /**
         * Returns null when CrashGuard marks ConversationComparator as crashing or the read
         * throws, the error then going to CrashGuard.handle.
         */
        @JvmStatic
        fun getPrimaryMap(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashGuard.isCrashing(ConversationComparator::class.java)) {
                try {
                    map = ConversationComparator.primaryMap
                } catch (th: Throwable) {
                    CrashGuard.handle(ConversationComparator::class.java, th)
                }
            }
            return map
        }

        /**
         * Same guarded read as getPrimaryMap, for secondaryMap.
         */
        @JvmStatic
        fun getSecondaryMap(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashGuard.isCrashing(ConversationComparator::class.java)) {
                try {
                    map = ConversationComparator.secondaryMap
                } catch (th: Throwable) {
                    CrashGuard.handle(ConversationComparator::class.java, th)
                }
            }
            return map
        }

        /**
         * Same guarded read as getPrimaryMap, for tertiaryMap.
         */
        @JvmStatic
        fun getTertiaryMap(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashGuard.isCrashing(ConversationComparator::class.java)) {
                try {
                    map = ConversationComparator.tertiaryMap
                } catch (th: Throwable) {
                    CrashGuard.handle(ConversationComparator::class.java, th)
                }
            }
            return map
        }

        @JvmStatic
        fun isNullOrEmpty(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.isEmpty()
        }

        /**
         * Forwards to logMessage, which only takes the SDK lock.
         */
        @JvmStatic
        fun logDebug(behavior: LoggingBehavior?, tag: String, string: String) {
            logMessage(behavior, tag, string)
        }

        // Only takes the SDK lock; no message is written.
        @JvmStatic
        fun logFormatted(behavior: LoggingBehavior?, tag: String, format: String?, vararg args: Any?) {
            synchronized(SdkLock.lock) {}
        }

        // Only takes the SDK lock; no message is written.
        @JvmStatic
        fun logMessage(behavior: LoggingBehavior?, tag: String, string: String) {
            synchronized(SdkLock.lock) {}
        }

        @JvmStatic
        fun encryptToHex(text: String?): String {
            // Null text is encrypted as "". Any failure, including a missing or wrong crypto
            // provider, returns "" instead of throwing.
            // The engine's encrypt gives printable text already.
            return try {
                // A provider that is not a CryptoEngine throws ClassCastException, which the catch
                // turns into "".
                val engine = AppServices.cryptoProvider.get() as CryptoEngine
                engine.encrypt(text ?: "")
            } catch (th: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun selectLowestPriority(list: ArrayList<FilterResult>): FilterResult {
            // Returns the value with the lowest ordinal among the list elements, or ordinal 0 for
            // an empty list.
            val values = FilterResult.values()
            val ordinals = ArrayList<Int>(list.size)
            for (result in list) {
                ordinals.add(result.ordinal)
            }
            // Ordinals 3, 1 and 2 give values[1].
            return values[ordinals.minOrNull() ?: 0]
        }

        /**
         * NFD splits accented letters into a base letter and combining marks, which the pattern
         * deletes: "é" becomes "e". Other characters stay in NFD form. The pattern is compiled on
         * each call.
         */
        @JvmStatic
        fun removeDiacritics(text: String): String {
            return Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                .matcher(Normalizer.normalize(text, Normalizer.Form.NFD))
                .replaceAll("")
        }

        /**
         * Same result as w: null for null or empty input.
         */
        @JvmStatic
        fun nullIfEmpty(sequence: CharSequence?): CharSequence? {
            return if (sequence == null || sequence.isEmpty()) null else sequence
        }

        /**
         * Primitive arrays print element by element; object arrays, collections and map values
         * recurse, while map keys use their own toString: mapOf("a" to intArrayOf(1, 2)) gives
         * "{a=[1, 2]}".
         */
        @JvmStatic
        fun toDebugString(value: Any?): String {
            return when (value) {
                is BooleanArray -> value.joinToString(", ", "[", "]")
                is CharArray -> value.joinToString(", ", "[", "]")
                is ByteArray -> value.joinToString(", ", "[", "]")
                is IntArray -> value.joinToString(", ", "[", "]")
                is ShortArray -> value.joinToString(", ", "[", "]")
                is LongArray -> value.joinToString(", ", "[", "]")
                is FloatArray -> value.joinToString(", ", "[", "]")
                is DoubleArray -> value.joinToString(", ", "[", "]")
                is Array<*> -> value.joinToString(", ", "[", "]") { toDebugString(it) }
                is Collection<*> -> value.joinToString(", ", "[", "]") { toDebugString(it) }
                is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { entry -> "${entry.key}=${toDebugString(entry.value)}" }
                null -> "null"
                else -> value.toString()
            }
        }

        /**
         * Combines the fields LanguageInfo.fromJson reads with text, translations, ids and time; a
         * missing "message" gives "".
         */
        @JvmStatic
        fun parseMessage(json: JSONObject, contact: Contact, channelUser: ChannelUser?, account: Account2, flag: Boolean): Post {
            val base = LanguageInfo.fromJson(json, contact, channelUser, account, flag)
            val text = json.optString("message", "")
            val translationsJson = json.optJSONArray("translations")
            // No "translations" array gives a null list, not an empty one; entries that are not
            // objects are skipped and missing fields become "".
            val list = if (translationsJson == null) null else {
                val translations = ArrayList<Translation>()
                for (pos in 0 until translationsJson.length()) {
                    val item = translationsJson.optJSONObject(pos)
                    item?.let {
                        val message = it.optString("message")
                        val language = it.optString("language")
                        translations.add(Translation(message, language))
                    }
                }
                translations
            }
            val serial: Long
            val historyId: String
            val timestamp: Long
            // Direct chats take serial from "id" and reuse the base's history id and time; other
            // contacts take all three from "ts".
            if (contact is ChatUser) {
                serial = json.optLong("id")
                historyId = base.getHistoryId()
                timestamp = base.time
            } else {
                // ts 42 gives historyId "42" and timestamp 42000 ms.
                serial = json.optLong("ts")
                historyId = serial.toString()
                // "ts" is in seconds.
                timestamp = 1000 * serial
            }
            // Channels read "recipients" (0 when absent); every other contact counts 1. "rid" is 0
            // when absent.
            val recipients = if (contact is Channel) json.optInt("recipients") else 1
            return Post(base, text, list, historyId, serial, timestamp, recipients, json.optLong("rid"))
        }
    }
}
