package app.detection;

import app.imaging.BitGrid;
import app.qr2.NotFoundException;

/**
 * <p>Looks for a rectangle in a {@link BitGrid}, searching outwards from the centre of the image.</p>
 */
public final class RectangleDetector {

  public final BitGrid image;
  public final int centerX;
  public final int centerY;

  /**
   * @param image the image to search.
   * @throws NotFoundException when the image has no pixel to start the search from.
   */
  public RectangleDetector(BitGrid image) throws NotFoundException {
    if (image.width <= 0 || image.height <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    this.image = image;
    this.centerX = image.width / 2;
    this.centerY = image.height / 2;
  }
}
