package detector;

/**
 * math utilities class
 */
public final class MathUtils {

    /**
     * Static helpers only, so there is no instance.
     */
    private MathUtils() {
    }

    /**
     * computes the euclidean distance
     *
     * @param aX first x
     * @param aY first y
     * @param bX second x
     * @param bY second y
     * @return distance
     */
    public static float distance(float aX, float aY, float bX, float bY) {
        float xDiff = aX - bX;
        float yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff + yDiff * yDiff));
    }


    /**
     * computes the euclidean distance
     *
     * @param aX first x
     * @param aY first y
     * @param bX second x
     * @param bY second y
     * @return distance
     */
    public static float distanceInt(int aX, int aY, int bX, int bY) {
        // Each difference must stay below 46341 in magnitude, or its int square overflows.
        int xDiff = aX - bX;
        int yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff + yDiff * yDiff));
    }


    /**
     * computes the sum
     *
     * @param ints elements to sum
     * @return sum
     */
    public static int sum(int[] ints) {
        int currentSum = 0;
        for (int anInt : ints) {
            // Overflow wraps silently.
            currentSum += anInt;
        }
        return currentSum;
    }

    /**
     * rounds a float
     *
     * @param d value to round
     * @return the value rounded half away from zero
     */
    public static int round(float d) {
        // sign replicated (-1 or 1) and multiplied with 0.5 to use it for rounding later
        float signReplicated = 0.5f * (d < 0 ? -1 : 1);
        // The cast truncates toward zero, so adding ±0.5 first rounds half away from zero: 2.5
        // gives 3, -2.5 gives -3, -2.4 gives -2.
        return (int) (d + signReplicated);
    }
}
