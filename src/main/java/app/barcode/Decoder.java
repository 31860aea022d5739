package app.barcode;

import java.util.Map;

import app.qr2.b_2;
import app.qr2.d_2;
import app.qr2.j_2;
import app.qr2.m_2;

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
	public abstract m_2[] decode(b_2 image, Map<d_2, ?> hints)
			throws j_2;

	/**
	 * Decodes the barcodes in an image without hints.
	 * 
	 * @param image
	 *            image to decode
	 * @return the decoded results
	 */
	public abstract m_2[] decodeMultiple(b_2 image) throws j_2;
}
