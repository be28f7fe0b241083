package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>
 * Detects a candidate barcode-like rectangular region within an image. It
 * starts around the center of the image, increases the size of the candidate
 * region until it finds a white rectangular region. By keeping track of the
 * last black points it encountered, it determines the corners of the barcode.
 * </p>
 */
public final class WhiteRectangleDetector {

    /**
     * The default search square is 10 pixels, that is 5 pixels either side of the center.
     */
    private static final int DEFAULT_SIZE = 10;
    private static final int MIN_STEP = 1;
    private final int width;
    private final int height;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final BitMatrix image;

    /**
     * @param image barcode image to find a rectangle in
     * @throws NotFoundException if image is too small
     */
    public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
        this(image, DEFAULT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * @param image      barcode image to find a rectangle in
     * @param initialSize initial size of search area around center
     * @param x          x position of search center
     * @param y          y position of search center
     * @throws NotFoundException if image is too small
     */
    public WhiteRectangleDetector(BitMatrix image, int initialSize, int x, int y)
            throws NotFoundException {

        this.image = image;
        height = image.getHeight();
        width = image.getWidth();

        // For example, a 100x80 image with the default size has center (50,40) and box 45..55 by
        // 35..45.
        int halfSize = initialSize / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;

        // The starting box must lie wholly inside the image.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * 矫正黑色边角
     *
     * @param p0 黑色点0
     * @param p1 黑色点1
     * @param p2 黑色点2
     * @param p3 黑色点3
     * @return 结果
     */
    private ResultPoint[] expandCorners(ResultPoint p0, ResultPoint p1, ResultPoint p2, ResultPoint p3) {

        float p0x = p0.getX();
        float p0y = p0.getY();
        float p1x = p1.getX();
        float p1y = p1.getY();
        float p2x = p2.getX();
        float p2y = p2.getY();
        float p3x = p3.getX();
        float p3y = p3.getY();

        // 以中线为基准
        boolean isLeft = p0x < width / 2f;
        // Every corner moves one pixel on each axis. The directions depend on which half of the
        // image p0 lies in, and the output order is p3, p1, p2, p0.
        if (isLeft) {
            return new ResultPoint[]{
                    new ResultPoint(p3x - 1, p3y + 1),
                    new ResultPoint(p1x + 1, p1y + 1),
                    new ResultPoint(p2x - 1, p2y - 1),
                    new ResultPoint(p0x + 1, p0y - 1),
            };
        }
        return new ResultPoint[]{
                new ResultPoint(p3x + 1, p3y + 1),
                new ResultPoint(p1x + 1, p1y - 1),
                new ResultPoint(p2x - 1, p2y + 1),
                new ResultPoint(p0x - 1, p0y - 1),
        };

    }

    /**
     * Determines whether a segment contains a black point
     *
     * @param a              min value of the scanned coordinate
     * @param b              max value of the scanned coordinate
     * @param fixed          value of fixed coordinate
     * @param horizontal     set to true if scan must be horizontal, false if vertical
     * @return true if a black point has been found, else false.
     */
    private boolean hasBlackAlong(int a,
                                       int b,
                                       int fixed,
                                       boolean horizontal) {
        // 横坐标
        if (horizontal) {
            // Both ends are included.
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determines whether a segment contains a black point
     *
     * @param aX min x
     * @param aY min y
     * @param bX max x
     * @param bY max y
     * @return {@link ResultPoint} if a black point has been found, else null.
     */
    private ResultPoint findBlackPointOnLine(float aX,
                                              float aY,
                                              float bX,
                                              float bY) {
        // Samples dist points from (aX,aY) without the end point. From (10,20) to (13,16), dist is
        // 5 and the steps are 0.6 and -0.8. Coinciding points give dist 0, so nothing is tested
        // and null is returned.
        int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;
        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * <p>
     * Detects a candidate barcode-like rectangular region within an image. It
     * starts around the center of the image, increases the size of the candidate
     * region until it finds a white rectangular region.
     * </p>
     *
     * @return {@link ResultPoint}[] describing the corners of the rectangular
     *         region. The first and last points are opposed on the diagonal, as
     *         are the second and third. The first point will be the topmost
     *         point and the last, the bottommost. The second point will be
     *         leftmost and the third, the rightmost
     * @throws NotFoundException if no Data Matrix Code can be found
     */
    public ResultPoint[] detect() throws NotFoundException {

        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean sizeExceeded = false;
        boolean aBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnBorder = false;

        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;

        // 左上右下四个方向开始检测
        while (aBlackPointFoundOnBorder) {
            aBlackPointFoundOnBorder = false;
            // Right border x 横坐标
            boolean rightBorderNotWhite = true;
            // A side first crosses white until it meets black, then moves on while its edge line
            // holds black. It stops on the first all-white line after black was seen.
            while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
                // 扫描右边界所在的列
                rightBorderNotWhite = hasBlackAlong(top, bottom, right, false);
                // 如果扫描过程中发现黑色
                if (rightBorderNotWhite) {
                    right++;
                    // 标记扫描到了不再是全白集合元素，方便后面检测
                    atLeastOneBlackPointFoundOnRight = true;
                    aBlackPointFoundOnBorder = true;
                } else if (!atLeastOneBlackPointFoundOnRight) {
                    right++;
                }
            }

            // 限制范围
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // 底部，纵坐标
            boolean bottomBorderNotWhite = true;
            // The row is scanned across the current left..right, so earlier widening is included.
            while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < height) {
                // 扫描下边界所在的行
                bottomBorderNotWhite = hasBlackAlong(left, right, bottom, true);
                // 如果扫描过程中发现黑色
                if (bottomBorderNotWhite) {
                    bottom++;
                    // 标记扫描到了不再是全白集合元素，方便后面检测
                    atLeastOneBlackPointFoundOnBottom = true;
                    aBlackPointFoundOnBorder = true;
                } else if (!atLeastOneBlackPointFoundOnBottom) {
                    bottom++;
                }
            }

            // This check must come before the left scan, which uses bottom as a y index.
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // 左方，横坐标
            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
                // 扫描左边界所在的列
                leftBorderNotWhite = hasBlackAlong(top, bottom, left, false);
                // 如果扫描过程中发现黑色
                if (leftBorderNotWhite) {
                    left--;
                    // 标记扫描到了不再是全白集合元素，方便后面检测
                    atLeastOneBlackPointFoundOnLeft = true;
                    aBlackPointFoundOnBorder = true;
                } else if (!atLeastOneBlackPointFoundOnLeft) {
                    left--;
                }
            }

            // 限制范围
            if (left < 0) {
                // This check must come before the top scan, which uses left as an x index.
                sizeExceeded = true;
                break;
            }

            // 顶部，纵坐标
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
                // 扫描上边界所在的行
                topBorderNotWhite = hasBlackAlong(left, right, top, true);
                // 如果扫描过程中发现黑色
                if (topBorderNotWhite) {
                    top--;
                    // 标记扫描到了不再是全白集合元素，方便后面检测
                    atLeastOneBlackPointFoundOnTop = true;
                    aBlackPointFoundOnBorder = true;
                } else if (!atLeastOneBlackPointFoundOnTop) {
                    top--;
                }
            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            // This stays false if the first pass found no black, for example on a blank image.
            if (aBlackPointFoundOnBorder) {
                atLeastOneBlackPointFoundOnBorder = true;
            }

        }
        // 找到了白色边界
        if (!sizeExceeded && atLeastOneBlackPointFoundOnBorder) {
            // 对角线搜索的最大步数
            int maxSize = right - left;
            ResultPoint z = null;
            // 象限 左下
            for (int i = 1; i < maxSize; i++) {
                // Cuts sweep inward from the bottom-left corner; the first black pixel hit is that
                // corner's candidate.
                z = findBlackPointOnLine(left, bottom - i, left + i, bottom);
                if (z != null) {
                    break;
                }
            }
            if (z == null) {
                // Any corner without black inside the box fails the whole detection.
                throw NotFoundException.getNotFoundInstance();
            }
            ResultPoint t = null;
            // 上左
            for (int i = 1; i < maxSize; i++) {
                t = findBlackPointOnLine(left, top + i, left + i, top);
                if (t != null) {
                    break;
                }
            }
            if (t == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            ResultPoint x = null;
            // 右上
            for (int i = 1; i < maxSize; i++) {
                x = findBlackPointOnLine(right, top + i, right - i, top);
                if (x != null) {
                    break;
                }
            }
            if (x == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            ResultPoint y = null;
            // 下右
            for (int i = 1; i < maxSize; i++) {
                y = findBlackPointOnLine(right, bottom - i, right - i, bottom);
                if (y != null) {
                    break;
                }
            }
            if (y == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The result order is t, z, x, y, each shifted by expandCorners.
            return expandCorners(y, z, x, t);
        }
        // 未找到边界
        throw NotFoundException.getNotFoundInstance();
    }

}
