/*
 * Exposes a carrier's StructureBlocks as a class_1941 in local coordinates. Every chunk lookup
 * resolves back to this object, block entities are always null, and the entity shape list is
 * always empty. It also caches the carrier's position, fed by StructureCarrier.method_5814, to
 * build the current bounding box. Adding the carrier's last-tick movement gives the next box,
 * which the carrier uses for its slimeball checks.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_1941;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_3610;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

/**
 * The blocks a carrier holds, seen as a collision getter in local coordinates: position 0,0,0 is
 * the origin, the minimum corner, which follows the carrier.
 */
public class MovingStructure implements class_1941 {

    private final class_1937 level;
    private final class_1297 carrier;
    /**
     * Empty with size 0 until setBlocks, so lookups give air and both bounding boxes are flat.
     */
    private StructureBlocks blocks = new StructureBlocks(0, 0, 0, new class_2680[0]);
    /**
     * Taken from the carrier's block cell at construction; method_5749 may replace it.
     */
    private class_6880<class_1959> biome;
    /**
     * Filled by updatePosition; the constructor first copies the carrier's coordinates as they are
     * when it runs.
     */
    private double x;
    private double y;
    private double z;

    public MovingStructure(class_1937 level, class_1297 carrier) {
        this.level = level;
        this.carrier = carrier;
        this.biome = level.method_23753(carrier.method_24515());
        this.updatePosition(carrier.method_23317(), carrier.method_23318(), carrier.method_23321());
    }

    public class_1937 level() {
        return this.level;
    }

    public class_1297 carrier() {
        return this.carrier;
    }

    public StructureBlocks getBlocks() {
        return this.blocks;
    }

    public void setBlocks(StructureBlocks blocks) {
        this.blocks = blocks;
    }

    public class_6880<class_1959> getBiome() {
        return this.biome;
    }

    public void setBiome(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    public void updatePosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_238 getKnownBoundingBox() {
        // Spans the block counts from the cached corner; position (10.5, 64, 3) with size 2x1x3
        // gives a box up to (12.5, 65, 6).
        return new class_238(this.x, this.y, this.z,
                this.x + this.blocks.sizeX(), this.y + this.blocks.sizeY(), this.z + this.blocks.sizeZ());
    }

    /**
     * How far the carrier moved in its last tick, from the old position recorded before it.
     */
    public class_243 getLastMovement() {
        return this.carrier.method_19538().method_1023(this.carrier.field_6014, this.carrier.field_6036, this.carrier.field_5969);
    }

    public class_238 getNextBoundingBox() {
        // The current box shifted once more by the last tick's displacement; after a tick that
        // moved 0.5 east, it lies 0.5 further east.
        return this.getKnownBoundingBox().method_997(this.getLastMovement());
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return this.blocks.getBlockState(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return this.method_8320(pos).method_26227();
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    @Override
    public List<class_265> method_20743(@Nullable class_1297 entity, class_238 box) {
        return List.of();
    }

    @Override
    public class_2784 method_8621() {
        return this.level.method_8621();
    }

    /**
     * Every chunk column reads the structure's own blocks.
     */
    @Override
    public class_1922 method_22338(int chunkX, int chunkZ) {
        return this;
    }

    @Override
    public int method_31605() {
        // Returns sizeY, and the method below returns 0, matching local y from 0 to sizeY - 1.
        return this.blocks.sizeY();
    }

    @Override
    public int method_31607() {
        return 0;
    }
}
