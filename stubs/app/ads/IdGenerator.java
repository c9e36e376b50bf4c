// Stand-in for the letter-avatar library's colour generator (TextDrawable; not served here).
package app.ads;

import java.util.Random;

/**
 * Picks avatar colours: nextId() returns one of a set of material colours at random.
 */
public final class IdGenerator {

    public static final IdGenerator instance = new IdGenerator();

    private static final int[] COLORS = {
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae
    };

    private final Random random = new Random();

    private IdGenerator() {
    }

    public int nextId() {
        return COLORS[random.nextInt(COLORS.length)];
    }
}
