package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * an object used to detect corners on a matrix of bits
 */
@Deprecated
public final class CornerDetector {
    private static final int MAX_MODULE_SIZE = 32;
    private final BitMatrix image;

    /**
     * @param image image to detect on
     */
    public CornerDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * detects corners
     *
     * @return points found
     * @throws NotFoundException if no corners found
     */
    public ResultPoint[] detect() throws NotFoundException {
        ResultPoint[] corners = new ResultPoint[4];
        int height = image.getHeight();
        int width = image.getWidth();
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        // Steps scale with image size: 1024 rows give a step of 4, while images under 512 rows
        // step by 1.
        int yStepSize = Math.max(1, height / 256);
        int xStepSize = Math.max(1, width / 256);
        // walk up from the center to find the top edge
        int top = (int) findCorner(halfWidth, 0, 0, width, halfHeight, -yStepSize, 0, height, halfWidth / 2).getY() - 1;
        // walk left from the center
        ResultPoint topLeft = findCorner(halfWidth, -xStepSize, 0, width, halfHeight, 0, top, height, halfHeight / 2);
        // Each found edge is widened by one pixel and used as a bound for the later walks.
        int left = (int) topLeft.getX() - 1;
        // walk right from the center
        ResultPoint topRight = findCorner(halfWidth, xStepSize, left, width, halfHeight, 0, top, height, halfHeight / 2);
        int right = (int) topRight.getX() + 1;
        // walk down from the center
        ResultPoint bottomRight = findCorner(halfWidth, 0, left, right, halfHeight, yStepSize, top, height, halfWidth / 2);
        int bottom = (int) bottomRight.getY() + 1;
        // walk up again, now bounded by the edges found
        ResultPoint bottomLeft = findCorner(halfWidth, 0, left, right, halfHeight, -yStepSize, top, bottom, halfWidth / 4);
        // Corner order is bottom-left, top-left, top-right, bottom-right.
        corners[0] = bottomLeft;
        corners[1] = topLeft;
        corners[2] = topRight;
        corners[3] = bottomRight;
        return corners;
    }

    /**
     * finds bounds of black at a fixed position on one of the axis (the other axis is the 'variable' one)
     *
     * @param fixed            fixed position on the opposite axis of the variable
     * @param tolerance        the maximum number of successive white points
     * @param from             the minimum value of the variable
     * @param to               the variable value where the operation ends
     * @param horizontalMotion defines the axis the variable are on
     * @return the minimum and the maximum bounds, or null if no black run was found
     */
    private int[] findBlackRunBounds(int fixed, int tolerance, int from, int to, boolean horizontalMotion) {
        // The run grows outward from the midpoint of the range, bridging white gaps of at most
        // tolerance pixels.
        int centerOfRun = (from + to) / 2;
        // backward: from the center towards from
        int start = centerOfRun;
        while (start >= from) {
            if (horizontalMotion ? image.get(start, fixed) : image.get(fixed, start)) {
                start--;
                continue;
            }
            // skip the white run and stop if it is too long
            int whiteRunEnd = start;
            // Look backward for the next black pixel.
            while (--whiteRunEnd >= from) {
                if (horizontalMotion ? image.get(whiteRunEnd, fixed) : image.get(fixed, whiteRunEnd)) {
                    break;
                }
            }
            // Stop if no black lies before from or the gap is wider than tolerance; start then
            // rests on the first white pixel.
            if (whiteRunEnd < from || start - whiteRunEnd > tolerance) {
                break;
            }
            start = whiteRunEnd;
        }
        // Step back onto the last black pixel, or onto from if the range edge was reached.
        start++;
        // forward: from the center towards to
        int end = centerOfRun;
        while (end < to) {
            if (horizontalMotion ? image.get(end, fixed) : image.get(fixed, end)) {
                end++;
                continue;
            }
            int whiteRunEnd = end;
            while (++whiteRunEnd < to) {
                if (horizontalMotion ? image.get(whiteRunEnd, fixed) : image.get(fixed, whiteRunEnd)) {
                    break;
                }
            }
            if (whiteRunEnd >= to || whiteRunEnd - end > tolerance) {
                break;
            }
            end = whiteRunEnd;
        }
        end--;
        // A white center with no black within tolerance, or a run of one pixel, gives null.
        return end > start ? new int[]{start, end} : null;
    }

    /**
     * finds black point by moving along a line
     *
     * @param fromX             start x point
     * @param xStep             the step applied to the x (if zero x remains unchanged)
     * @param minX              min x
     * @param maxX              max x
     * @param fromY             start y point
     * @param yStep             the step applied to the y (if zero y remains unchanged)
     * @param minY              min y
     * @param maxY              max y
     * @param whiteRunTolerance white run tolerance
     * @return a bound of the last black run found before the run was lost
     * @throws NotFoundException if none found
     */
    private ResultPoint findCorner(int fromX, int xStep, int minX, int maxX,
                                    int fromY, int yStep, int minY, int maxY, int whiteRunTolerance) throws NotFoundException {
        int[] last = null;
        int x = fromX, y = fromY;
        // Each step scans the line across the walking direction for a black run, until the
        // position leaves the bounding box.
        while (y < maxY && y >= minY && x < maxX && x >= minX) {
            int[] next;
            // When x stays fixed the walk is vertical, so the row at y is scanned.
            if (xStep == 0) {
                next = findBlackRunBounds(y, whiteRunTolerance, minX, maxX, true);
            } else {
                next = findBlackRunBounds(x, whiteRunTolerance, minY, maxY, false);
            }
            // The run was lost, so the corner comes from the previous step's run at the previous
            // position.
            if (next == null) {
                if (last == null) {
                    // Nothing black at the starting position.
                    throw NotFoundException.getNotFoundInstance();
                }
                if (xStep == 0) {
                    int corner0d = last[0], corner1d = last[1];
                    int next0c = y - yStep;
                    // A run entirely on one side of the start column yields its far end. A run
                    // straddling the start column yields an end chosen by walking direction.
                    return corner0d < fromX ? corner1d > fromX ?
                            new ResultPoint(last[yStep > 0 ? 0 : 1], next0c) : new ResultPoint(corner0d, next0c) : new ResultPoint(last[1], next0c);
                } else {
                    int corner0d = last[0], corner1d = last[1];
                    int nextXc = x - xStep;
                    return corner0d < fromY ? corner1d > fromY ?
                            new ResultPoint(nextXc,last[xStep >= 0 ? 1 : 0])
                            : new ResultPoint(nextXc, corner0d) : new ResultPoint(nextXc, last[1]);
                }
            }
            last = next;
            x += xStep;
            y += yStep;
        }
        // Leaving the box without losing the run means no corner was found.
        throw NotFoundException.getNotFoundInstance();
    }

}
