// Stand-in for Minecraft 1.21.1: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers only three draws; the game's interface also has nextInt and others.
 */
public interface RandomSource {
    float nextFloat();

    double nextDouble();

    double nextGaussian();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            public float nextFloat() {
                return random.nextFloat();
            }

            public double nextDouble() {
                return random.nextDouble();
            }

            public double nextGaussian() {
                return random.nextGaussian();
            }
        };
    }
}
