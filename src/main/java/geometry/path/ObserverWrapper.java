package geometry.path;

import app.detection.RectangleDetector;
import disposables.Disposable;
import app.holders.HolderHelper;
import app.imaging.BitGrid;
import app.qr2.NotFoundException;
import app.qr2.ResultPoint;
import app.reactive.ResultObserver;
import app.upstream.UpstreamHolder;

/**
 * <p>Either forwards observer events to a wrapped {@link ResultObserver}, or holds a {@link BitGrid}<br/>
 * together with a {@link RectangleDetector} for it and offers geometry helpers on that image.</p>
 */
public final class ObserverWrapper implements ResultObserver {

  /**
   * The two constructors fill these differently: (ResultObserver, UpstreamHolder) or (BitGrid,
   * RectangleDetector). The casts below throw ClassCastException if a method from the other role
   * is called.
   */
  public final Object primary;
  public final Object secondary;

  public ObserverWrapper(ResultObserver primary, UpstreamHolder secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * <p>Wraps the given image and creates a {@link RectangleDetector} for it.</p>
   *
   * @param bitMatrix
   *      the image.
   */
  public ObserverWrapper(BitGrid bitMatrix) throws NotFoundException {
    this.primary = bitMatrix;
    this.secondary = new RectangleDetector(bitMatrix);
  }

  /**
   * <p>Checks if a point is within the scanned image, which means that is a valid pixel in comparison with<br/>
   * the original scanned image.</p>
   *
   * @param point
   *      a point to be located in reference to the image grid.
   *
   * @return {@code true} if the point is within the grid,
   *         otherwise {@code false}.
   */
  public boolean isWithinBounds(ResultPoint point) {
    return point.x >= 0 && point.x <= ((BitGrid) primary).width - 1
        && point.y > 0 && point.y <= ((BitGrid) primary).height - 1;
  }

  /**
   * <p>Returns the point that lies one step from {@code from} towards {@code to}, when the distance<br/>
   * between them is divided into {@code steps + 1} equal parts.</p>
   *
   * @param from
   *      the origin of where the line starts.
   *
   * @param to
   *      the final point where the line ends.
   *
   * @param steps
   *      the number of intermediate steps between both points.
   *
   * @return The first interpolated point after {@code from}.
   */
  public static ResultPoint interpolate(ResultPoint from, ResultPoint to, int steps) {
    // The float difference divided by the int gives a float step. Example: from x 0 to 10 with
    // steps 4 is a step of 2, so x 2 is returned. steps of -1 divides by zero and gives an
    // infinite or NaN coordinate.
    float stepSizeX = (to.x - from.x) / (steps + 1);
    float stepSizeY = (to.y - from.y) / (steps + 1);

    return new ResultPoint(from.x + stepSizeX, from.y + stepSizeY);
  }

  /**
   * <p>Moves the given point by one unit on each axis, away from the given reference coordinates.</p>
   *
   * @param point
   *      the point to move.
   *
   * @param referenceX
   *      the {@code X} axis reference used to compare against the {@code X} axis of the given point.
   *
   * @param referenceY
   *      the {@code Y} axis reference used to compare against the {@code Y} axis of the given point.
   *
   * @return A new point, shifted by {@code -1} or {@code +1} on each axis according to where the given<br/>
   *         point is in reference to {@code referenceX} and {@code referenceY}.
   */
  public static ResultPoint stepAwayFrom(ResultPoint point, float referenceX, float referenceY) {
    float pointX = point.x;
    float pointY = point.y;
    // A coordinate equal to its reference moves by +1.
    float newPointX = pointX < referenceX ? (pointX - 1) : (pointX + 1);
    float newPointY = pointY < referenceY ? (pointY - 1) : (pointY + 1);
    return new ResultPoint(newPointX, newPointY);
  }

  /**
   * <p>Walks the line connecting the given points and counts how often the pixel color changes<br/>
   * along it.</p>
   *
   * @param from
   *      the origin of where the line starts.
   *
   * @param to
   *      the final point where the line ends.
   *
   * @return The amount of changes of color, which means a transition from<br/>
   *         black to white color or white to black.
   */
  public int countTransitions(ResultPoint from, ResultPoint to) {
    // Float coordinates are truncated toward zero to pick pixels.
    int fromX = (int) from.x;
    int fromY = (int) from.y;
    int toX = (int) to.x;

    BitGrid bitMatrix = (BitGrid) primary;

    // keep the end row inside the image
    int toY = Math.min(bitMatrix.height - 1, (int) to.y);

    // Axes are swapped for steep lines so the loop always walks the longer axis and visits one
    // pixel per step.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);

    int tempValue;
    if (steep) {
      tempValue = fromX;
      fromX = fromY;
      fromY = tempValue;

      tempValue = toX;
      toX = toY;
      toY = tempValue;
    }

    int differenceX = Math.abs(toX - fromX);
    int differenceY = Math.abs(toY - fromY);

    // This is the Bresenham error term; it starts at minus half the long-axis length so y moves at
    // the midpoint.
    int error = -differenceX / 2;

    int ystep = fromY < toY ? 1 : -1;
    int xstep = fromX < toX ? 1 : -1;

    int numberOfTransitions = 0;
    // The start pixel seeds the comparison, so the first iteration never counts a transition.
    boolean previousPixelColor = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);

    // The loop stops before x reaches toX, so the end pixel is never sampled. Equal start and end
    // columns return 0.
    for (int x = fromX, y = fromY; x != toX; x += xstep) {

      boolean actualPixelColor = bitMatrix.get(steep ? y : x, steep ? x : y);

      if (actualPixelColor != previousPixelColor) {
        numberOfTransitions++;
        previousPixelColor = actualPixelColor;
      }

      error += differenceY;
      if (error > 0) {
        // Once y has reached the target row it is not stepped further.
        if (y == toY)
          break;

        y += ystep;
        error -= differenceX;
      }
    }

    return numberOfTransitions;
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    // This works only with the observer constructor, where secondary is an UpstreamHolder.
    HolderHelper.attach((UpstreamHolder) secondary, disposable);
  }

  @Override
  public void onSuccess(Object success) {
    ((ResultObserver) primary).onSuccess(success);
  }

  @Override
  public void onError(Throwable error) {
    ((ResultObserver) primary).onError(error);
  }

  @Override
  public void onComplete() {
    ((ResultObserver) primary).onComplete();
  }
}
