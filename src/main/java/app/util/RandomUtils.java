/*
 * Returns pseudo-random ints from one shared java.util.Random.
 */
package app.util;

import java.util.Random;

public class RandomUtils {

    public static Random random = new Random();

    public static int randomInt(int max) {
        return randomIntInRange(0, max);
    }

    /**
     * The upper bound is exclusive, so (3, 6) gives 3, 4 or 5. min == max returns min, and min >
     * max returns 0.
     */
    public static int randomIntInRange(int min, int max) {
        if (min > max) {
            return 0;
        }
        if (min == max) {
            return min;
        }
        return min + random.nextInt(max - min);
    }
}
