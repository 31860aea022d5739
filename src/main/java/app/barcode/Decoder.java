package app.barcode;

import java.util.Map;

import app.qr2.BinaryBitmap;
import app.qr2.DecodeHintType;
import app.qr2.NotFoundException;
import app.qr2.Result;

/** Decodes barcodes. */
public interface Decoder {

	/**
	 * Decodes the barcodes in an image.
	 * 
	 * @param image
	 *            image to decode
	 * @param hints
	 *            decoding hints keyed by hint type
	 * @return the decoded results
	 */
	public abstract Result[] decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException;

	/**
	 * Decodes the barcodes in an image without hints.
	 * 
	 * @param image
	 *            image to decode
	 * @return the decoded results
	 */
	public abstract Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;
}
