package app.dialogs

import com.facebook.FacebookSdk
import android.content.Context
import app.calls2.CallChannel
import app.chat.filter.BranchingEventHandler
import app.messages.Message2
import app.messages.VoiceInMessage
import app.ui.AlertConfigs
import app.ui.AlertProvider
import app.ui.BaseConfig
import app.ui.CustomConfig
import com.facebook.internal.InstallReferrerUtil
import app.qr2.BarcodeFormat
import com.google.zxing.EncodeHintType
import app.qr2.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import com.google.zxing.datamatrix.encoder.BlockErrorCorrection
import com.google.zxing.datamatrix.encoder.EncodingEdges
import com.google.zxing.datamatrix.encoder.SymbolSize
import io.grpc.internal.d3_2
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * This object renders a Data Matrix code as a [BitMatrix].
 */
class DataMatrixWriter : AlertProvider<Any?>, InstallReferrerUtil.Callback, Writer {

    /**
     * saves the install referrer in SharedPreferences
     *
     * @param referrer The install referrer to save
     */
    override fun onReceiveReferrerUrl(referrer: String?) {
        val preferences =
            FacebookSdk.getApplicationContext()
                .getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
        if (referrer != null) {
            preferences.edit().putString("install_referrer", referrer).apply()
        }
    }

    /**
     * encode a barcode using the default settings.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @return BitMatrix [BitMatrix] representing a matrix of on/off pixels for the barcode
     */
    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        return encodeWithHints(contents, format, width, height, null)
    }

    /**
     * encode a barcode.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @param hints The hints to use - may be null
     * @return BitMatrix [BitMatrix] representing a matrix of on/off pixels for the barcode
     */
    override fun encodeWithHints(
        contents: String, format: BarcodeFormat,
        width: Int, height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        var content = contents

        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("" + format)
        }

        if (width < 0 || height < 0) {
            throw IllegalArgumentException("" + width + "" + height)
        }

        var symbolShape = SymbolShapeHint.FORCE_NONE
        if (hints != null) {
            val requestedShape =
                hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
            if (requestedShape != null) {
                symbolShape = requestedShape
            }
            // Size hints are not supported
            if (hints[EncodeHintType.MIN_SIZE] != null) {
                throw ClassCastException()
            }
            if (hints[EncodeHintType.MAX_SIZE] != null) {
                throw ClassCastException()
            }
        }

        //1. step: Data encodation
        val encoded: String
        val compact =
            hints != null && (hints.containsKey(EncodeHintType.DATA_MATRIX_COMPACT)) && (hints[EncodeHintType.DATA_MATRIX_COMPACT]!!.toString()
                .toBoolean())
        if (compact) {
            val gs1 =
                hints != null && (hints.containsKey(EncodeHintType.GS1_FORMAT)) && (hints[EncodeHintType.GS1_FORMAT]!!.toString()
                    .toBoolean())
            val defaultEncoding: Charset? =
                if (hints != null && hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                    Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString())
                } else {
                    null
                }
            val fnc1 =
                if (gs1) '\u001D'.code else -1

            val ignoredCharactersMode: Int
            if (contents.startsWith("[)>\u001E05\u001D") && contents.endsWith("\u001E\u0004")) {
                content = contents.substring(7, contents.length - 2)
                ignoredCharactersMode = 5
            } else if (contents.startsWith("[)>\u001E06\u001D") && contents.endsWith("\u001E\u0004")) {
                content = contents.substring(7, contents.length - 2)
                ignoredCharactersMode = 6
            } else {
                ignoredCharactersMode = 0
            }

            val input =
                com.google.zxing.datamatrix.encoder.EncodingInput(
                    content, defaultEncoding, fnc1,
                    symbolShape, ignoredCharactersMode
                )
            val inputLength = input.chars.size
            val edges = Array(inputLength + 1) {
                arrayOfNulls<com.google.zxing.datamatrix.encoder.EncodingEdge>(6)
            }
            EncodingEdges.addEdges(input, edges, 0, null)
            for (position in 1..inputLength) {
                for (mode in 0 until 6) {
                    val edge = edges[position][mode]
                    if (edge != null && position < inputLength) {
                        EncodingEdges.addEdges(input, edges, position, edge)
                    }
                }
                // Edges of the previous position are no longer needed
                for (mode in 0 until 6) {
                    edges[position - 1][mode] = null
                }
            }
            var minimalSize = Int.MAX_VALUE
            var minimalMode = -1
            for (mode in 0 until 6) {
                val edge = edges[inputLength][mode]
                if (edge != null) {
                    var size = edge.size
                    if (mode >= 1 && mode <= 3) {
                        size++
                    }
                    if (size < minimalSize) {
                        minimalSize = size
                        minimalMode = mode
                    }
                }
            }
            if (minimalMode < 0) {
                throw IllegalStateException("" + input + "\"")
            }
            val result = com.google.zxing.datamatrix.encoder.i(edges[inputLength][minimalMode])
            encoded = String(result.a, StandardCharsets.ISO_8859_1)
        } else {
            val forceC40 = hints != null && (hints.containsKey(EncodeHintType.FORCE_C40)) && (hints[EncodeHintType.FORCE_C40]!!.toString()
                .toBoolean())
            encoded = HighLevelEncoder.encodeHighLevel(content, symbolShape, null, null, forceC40)
        }

        val symbolInfo = SymbolSize.lookup(encoded.length, symbolShape)

        //2. step: ECC generation
        val dataCapacity = symbolInfo.dataCapacity
        if (encoded.length != dataCapacity) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        val errorCodewords = symbolInfo.errorCodewords
        val eccBuilder = StringBuilder(dataCapacity + errorCodewords)
        eccBuilder.append(encoded)
        val blockCount = symbolInfo.interleavedBlockCount()
        if (blockCount == 1) {
            eccBuilder.append(BlockErrorCorrection.createECCBlock(errorCodewords, encoded))
        } else {
            eccBuilder.setLength(eccBuilder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            for (block in 0 until blockCount) {
                dataSizes[block] = symbolInfo.dataLengthForBlock(block + 1)
                errorSizes[block] = symbolInfo.blockErrorCodewords
            }
            // Interleaved blocks
            for (block in 0 until blockCount) {
                val blockData = StringBuilder(dataSizes[block])
                var dataIndex = block
                while (dataIndex < dataCapacity) {
                    blockData.append(encoded[dataIndex])
                    dataIndex += blockCount
                }
                val ecc = BlockErrorCorrection.createECCBlock(errorSizes[block], blockData.toString())
                var eccIndex = 0
                var errorIndex = block
                while (errorIndex < errorSizes[block] * blockCount) {
                    eccBuilder.setCharAt(dataCapacity + errorIndex, ecc[eccIndex])
                    errorIndex += blockCount
                    eccIndex++
                }
            }
        }
        val codewords = eccBuilder.toString()

        //3. step: Module placement in Matrix
        val matrixWidth = symbolInfo.matrixWidth
        val matrixHeight = symbolInfo.matrixHeight
        val placement =
            com.google.android.material.textfield.DataMatrixPlacement(
                codewords,
                symbolInfo.horizontalDataRegions() * matrixWidth,
                symbolInfo.verticalDataRegions() * matrixHeight
            )
        var pos = 0
        var col = 0
        var row = 4
        var numCols: Int
        var numRows: Int
        var secondToLastRow: Int
        do {
            numCols = placement.numCols
            numRows = placement.numRows
            // Special corner cases
            if (row == numRows && col == 0) {
                val lastRow = numRows - 1
                placement.placeBit(lastRow, 0, pos, 1)
                placement.placeBit(lastRow, 1, pos, 2)
                placement.placeBit(lastRow, 2, pos, 3)
                placement.placeBit(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.placeBit(0, lastCol, pos, 5)
                placement.placeBit(1, lastCol, pos, 6)
                placement.placeBit(2, lastCol, pos, 7)
                placement.placeBit(3, lastCol, pos, 8)
                pos++
            }
            secondToLastRow = numRows - 2
            if (row == secondToLastRow && col == 0 && numCols % 4 != 0) {
                placement.placeBit(numRows - 3, 0, pos, 1)
                placement.placeBit(secondToLastRow, 0, pos, 2)
                placement.placeBit(numRows - 1, 0, pos, 3)
                placement.placeBit(0, numCols - 4, pos, 4)
                placement.placeBit(0, numCols - 3, pos, 5)
                placement.placeBit(0, numCols - 2, pos, 6)
                val lastCol = numCols - 1
                placement.placeBit(0, lastCol, pos, 7)
                placement.placeBit(1, lastCol, pos, 8)
                pos++
            }
            if (row == secondToLastRow && col == 0 && numCols % 8 == 4) {
                placement.placeBit(numRows - 3, 0, pos, 1)
                placement.placeBit(secondToLastRow, 0, pos, 2)
                placement.placeBit(numRows - 1, 0, pos, 3)
                placement.placeBit(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.placeBit(0, lastCol, pos, 5)
                placement.placeBit(1, lastCol, pos, 6)
                placement.placeBit(2, lastCol, pos, 7)
                placement.placeBit(3, lastCol, pos, 8)
                pos++
            }
            if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
                val lastRow = numRows - 1
                placement.placeBit(lastRow, 0, pos, 1)
                val lastCol = numCols - 1
                placement.placeBit(lastRow, lastCol, pos, 2)
                val thirdToLastCol = numCols - 3
                placement.placeBit(0, thirdToLastCol, pos, 3)
                val secondToLastCol = numCols - 2
                placement.placeBit(0, secondToLastCol, pos, 4)
                placement.placeBit(0, lastCol, pos, 5)
                placement.placeBit(1, thirdToLastCol, pos, 6)
                placement.placeBit(1, secondToLastCol, pos, 7)
                placement.placeBit(1, lastCol, pos, 8)
                pos++
            }
            // Sweep upward diagonally
            while (true) {
                if (row < numRows && col >= 0 && placement.isFree(col, row)) {
                    placement.placeCodeword(row, col, pos)
                    pos++
                }
                val nextRow = row - 2
                val nextCol = col + 2
                if (nextRow < 0 || nextCol >= numCols) {
                    break
                }
                col = nextCol
                row = nextRow
            }
            // Sweep downward diagonally
            var downRow = row - 1
            var downCol = col + 5
            while (true) {
                if (downRow >= 0 && downCol < numCols && placement.isFree(downCol, downRow)) {
                    placement.placeCodeword(downRow, downCol, pos)
                    pos++
                }
                val nextRow = downRow + 2
                val nextCol = downCol - 2
                if (nextRow >= numRows || nextCol < 0) {
                    break
                }
                downCol = nextCol
                downRow = nextRow
            }
            row = downRow + 5
            col = downCol - 1
        } while (row < numRows || col < numCols)
        // Lower right corner
        val lastCol = numCols - 1
        val lastRow = numRows - 1
        val cornerFree = placement.isFree(lastCol, lastRow)
        val bits = placement.bits as ByteArray
        if (cornerFree) {
            val one: Byte = 1
            bits[lastRow * numCols + lastCol] = one
            bits[secondToLastRow * numCols + (numCols - 2)] = one
        }

        //4. step: low-level encoding
        val dataWidth = symbolInfo.horizontalDataRegions() * matrixWidth
        val dataHeight = symbolInfo.verticalDataRegions() * matrixHeight
        val symbolWidth = symbolInfo.horizontalDataRegions() * 2 + symbolInfo.horizontalDataRegions() * matrixWidth
        val symbolHeight = symbolInfo.verticalDataRegions() * 2 + symbolInfo.verticalDataRegions() * matrixHeight
        val grid = d3_2(symbolWidth, symbolHeight, 2)
        var matrixY = 0
        for (y in 0 until dataHeight) {
            val symbolRow = y % matrixHeight
            // Top edge of a region: alternating modules
            if (symbolRow == 0) {
                var column = 0
                var edgeX = 0
                while (column < symbolInfo.horizontalDataRegions() * 2 + symbolInfo.horizontalDataRegions() * matrixWidth) {
                    grid.f(edgeX, matrixY, column % 2 == 0)
                    edgeX++
                    column++
                }
                matrixY++
            }
            var matrixX = 0
            for (x in 0 until dataWidth) {
                val symbolColumn = x % matrixWidth
                // Left edge of a region: solid line
                if (symbolColumn == 0) {
                    grid.f(matrixX, matrixY, true)
                    matrixX++
                }
                grid.f(matrixX, matrixY, bits[y * numCols + x].toInt() == 1)
                val nextX = matrixX + 1
                // Right edge of a region: alternating modules
                if (symbolColumn == matrixWidth - 1) {
                    grid.f(nextX, matrixY, y % 2 == 0)
                    matrixX += 2
                } else {
                    matrixX = nextX
                }
            }
            val nextY = matrixY + 1
            // Bottom edge of a region: solid line
            if (symbolRow == matrixHeight - 1) {
                var column = 0
                var edgeX = 0
                while (column < symbolInfo.horizontalDataRegions() * 2 + symbolInfo.horizontalDataRegions() * matrixWidth) {
                    grid.f(edgeX, nextY, true)
                    edgeX++
                    column++
                }
                matrixY += 2
            } else {
                matrixY = nextY
            }
        }

        //5. step: scale the symbol into the requested size
        val inputWidth = grid.b
        val outputWidth = Math.max(width, inputWidth)
        val inputHeight = grid.c
        val outputHeight = Math.max(height, inputHeight)
        val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
        var leftPadding = (outputWidth - inputWidth * multiple) / 2
        var topPadding = (outputHeight - inputHeight * multiple) / 2
        val output: BitMatrix
        if (height >= inputHeight && width >= inputWidth) {
            output = BitMatrix(width, height)
        } else {
            output = BitMatrix(inputWidth, inputHeight)
            leftPadding = 0
            topPadding = 0
        }
        output.clear()
        var inputY = 0
        var outputY = topPadding
        while (inputY < inputHeight) {
            var inputX = 0
            var outputX = leftPadding
            while (inputX < inputWidth) {
                if (grid.b(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    override fun getAlertSettings(item: Any?): BaseConfig {
        val message: Message2 = item as VoiceInMessage
        if (message.getSequence() != -1L) {
            val channel = message.getContact() as? CallChannel
            if (channel != null) {
                val threads = channel.getCallState() ?: return AlertConfigs.NONE
                val thread = threads.findCall { it.getId() == message.getSequence() }
                // A missing thread or one holding only this message
                if (thread == null || thread.getMessages().size == 1 && thread.getMessages()[0].getHistoryId() == message.getHistoryId()) {
                    return AlertConfigs.NONE
                }
            }
        }
        val channel = message.getContact() as? CallChannel
        return if (channel?.getCallState() != null) AlertConfigs.DEFAULT else CustomConfig(null)
    }

    override fun getPriority(): Int {
        return 10
    }
}
