/*
 * Decodes a barcode by trying a list of format-specific readers in turn and returning the first
 * result. setHints rebuilds that list from the POSSIBLE_FORMATS and TRY_HARDER hints. decode and
 * decodeNoHints call it before decodeInternal reads the readers and hints fields. With the
 * ALSO_INVERTED hint, a miss by every reader is followed by a second pass over the inverted image.
 */
package app.qr2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import datamatrix.DataMatrixReader;
import maxicode.MaxiCodeReader;
import oned.MultiFormatOneDReader;
import pdf417.PDF417Reader;
import qrcode.QRCodeReader;

public final class MultiFormatReader implements Reader {
    public static final Reader[] EMPTY_READERS = new Reader[0];
    /**
     * The hints from the last setHints call, passed unchanged to every reader; null after
     * decodeNoHints.
     */
    public Map hints;
    /**
     * Null until the first setHints call; until then decodeInternal throws NotFoundException and
     * reset does nothing.
     */
    public Reader[] readers;

    @Override
    public final Result decode(BinaryBitmap image, Map map) throws NotFoundException {
        setHints(map);
        return decodeInternal(image);
    }

    @Override
    public final void reset() {
        Reader[] readerArr = this.readers;
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                reader.reset();
            }
        }
    }

    public final Result decodeInternal(BinaryBitmap image) throws NotFoundException {
        Reader[] readerArr = this.readers;
        if (readerArr != null) {
            int length = readerArr.length;
            int i = 0;
            while (i < length) {
                Reader reader = readerArr[i];
                // The interrupt flag is checked before each reader, so an interrupted scan stops
                // with NotFoundException instead of running the remaining readers.
                if (!Thread.currentThread().isInterrupted()) {
                    try {
                        return reader.decode(image, this.hints);
                    } catch (ReaderException ignored) {
                        i++;
                    }
                } else {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
            Map map = this.hints;
            // The inverted pass runs only after every reader has failed on the image as given, so
            // a normal code costs one pass.
            if (map != null && map.containsKey(DecodeHintType.ALSO_INVERTED)) {
                // Invert the image in place and try every reader again
                BitMatrix matrix = image.getBlackMatrix();
                // flip XORs every 32-bit word of the bits with -1, e.g. 0x0000FFFF becomes
                // 0xFFFF0000.
                matrix.flip();
                int length2 = readerArr.length;
                int i3 = 0;
                while (i3 < length2) {
                    Reader reader2 = readerArr[i3];
                    if (!Thread.currentThread().isInterrupted()) {
                        try {
                            return reader2.decode(image, this.hints);
                        } catch (ReaderException ignored2) {
                            i3++;
                        }
                    } else {
                        throw NotFoundException.getNotFoundInstance();
                    }
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final Result decodeNoHints(BinaryBitmap image) throws NotFoundException {
        setHints(null);
        return decodeInternal(image);
    }

    public final void setHints(Map map) {
        this.hints = map;
        boolean oneDReaderFirst = true;
        // TRY_HARDER only needs to be present as a key; its value is not read.
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        boolean addOneDReader = false;
        Collection collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection arrayList = new ArrayList();
        if (collection != null) {
            // Any one-dimensional format in the list means a single MultiFormatOneDReader covers
            // all of them.
            if (collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED)) {
                addOneDReader = true;
            }
            // Without TRY_HARDER the 1D reader goes first; with it, last, after the 2D readers.
            // For example, formats {QR_CODE, EAN_13} give [1D, QR] normally and [QR, 1D] under
            // TRY_HARDER.
            if (addOneDReader && !tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map, 0));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QRCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new PDF417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            if (addOneDReader && tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map, 0));
            }
        }
        // An empty list here means no formats were given or none of them matched a check above. In
        // that case every reader is used, with the 1D reader first or, under TRY_HARDER, last.
        if (arrayList.isEmpty()) {
            if (tryHarder) {
                oneDReaderFirst = false;
            }
            if (oneDReaderFirst) {
                arrayList.add(new MultiFormatOneDReader(map, 0));
            }
            arrayList.add(new QRCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new PDF417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map, 0));
            }
        }
        // EMPTY_READERS serves only as the type template for toArray; the result is a new array
        // sized to the list.
        this.readers = (Reader[]) arrayList.toArray(EMPTY_READERS);
    }
}
