// Stand-in for Minecraft 1.21.1: the six directions; toString gives the lower-case name.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    /** Quarter turns from south, clockwise seen from above: south 0, west 1, north 2, east 3. */
    private final int data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    /**
     * Masks with & 3, so -1 gives east here, while Minecraft takes abs(value % 4) and gives west.
     */
    public static Direction from2DDataValue(int value) {
        return switch (value & 3) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }

    /** The horizontal direction an entity with this yaw looks along. */
    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5));
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /**
     * UP and DOWN (data2d -1) give south in this stub; Minecraft throws IllegalStateException.
     */
    public Direction getClockWise() {
        return from2DDataValue(data2d + 1);
    }

    /**
     * UP and DOWN give north here; Minecraft throws IllegalStateException.
     */
    public Direction getCounterClockWise() {
        return from2DDataValue(data2d + 3);
    }

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
