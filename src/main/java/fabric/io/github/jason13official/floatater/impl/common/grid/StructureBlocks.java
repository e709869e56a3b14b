/*
 * Holds a box of block states as one flat array and does everything done with it: bounds-checked
 * lookup, per-tick calls to MovingTickable blocks, and writing the blocks back into a level. It
 * has two encodings: STREAM_CODEC writes sizes then one id per cell, and encode/decode use NBT
 * with a palette. The array length must equal sizeX * sizeY * sizeZ; StructureCapture fills it
 * with the same index formula that getBlockState reads.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import fabric.io.github.jason13official.floatater.api.common.grid.MovingTickable;
import fabric.io.github.jason13official.floatater.api.common.util.SimpleStreamCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_7871;

/**
 * Block states in a sizeX x sizeY x sizeZ box, indexed x fastest, then z, then y. Reads outside
 * the box give air.
 */
public record StructureBlocks(int sizeX, int sizeY, int sizeZ, class_2680[] states) {

    // NBT type id of a compound tag
    private static final int TAG_COMPOUND = 10;

    /**
     * States travel as their ids, in index order after the three sizes.
     */
    public static final SimpleStreamCodec<class_2540, StructureBlocks> STREAM_CODEC = new SimpleStreamCodec<>() {
        @Override
        public StructureBlocks decode(class_2540 buffer) {
            int sizeX = buffer.method_10816();
            int sizeY = buffer.method_10816();
            int sizeZ = buffer.method_10816();
            // Sizes come straight from the buffer and the array length is their product, in the
            // same cell order encode wrote.
            class_2680[] states = new class_2680[sizeX * sizeY * sizeZ];
            for (int i = 0; i < states.length; i++) {
                states[i] = class_2248.method_9531(buffer.method_10816());
            }
            return new StructureBlocks(sizeX, sizeY, sizeZ, states);
        }

        @Override
        public void encode(class_2540 buffer, StructureBlocks value) {
            buffer.method_10804(value.sizeX);
            buffer.method_10804(value.sizeY);
            buffer.method_10804(value.sizeZ);
            for (class_2680 state : value.states) {
                buffer.method_10804(class_2248.method_9507(state));
            }
        }
    };

    public class_2680 getBlockState(class_2338 pos) {
        return this.getBlockState(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_2680 getBlockState(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= this.sizeX || y >= this.sizeY || z >= this.sizeZ) {
            return class_2246.field_10124.method_9564();
        }
        // Example: with size 2x3x4 (x, y, z), cell (1, 2, 3) maps to (2*4+3)*2+1 = 23, the last
        // index.
        return this.states[(y * this.sizeZ + z) * this.sizeX + x];
    }

    public StructureBlocks copy() {
        // Clones the array, so cells of the copy can be reassigned without touching this instance;
        // the state objects themselves are shared.
        return new StructureBlocks(this.sizeX, this.sizeY, this.sizeZ, this.states.clone());
    }

    /**
     * Gives each MovingTickable block its local position and its world position origin + pos.
     */
    public void tick(class_1937 level, class_243 origin, class_2350 direction) {
        // Visits every cell of the box, air included, and filters by the block's type.
        for (class_2338 pos : class_2338.method_10094(0, 0, 0, this.sizeX - 1, this.sizeY - 1, this.sizeZ - 1)) {
            class_2680 state = this.getBlockState(pos);
            if (state.method_26204() instanceof MovingTickable tickable) {
                // The world position is origin plus the local offset; origin (10.5, 64, 3) and
                // cell (1, 0, 2) give (11.5, 64, 5).
                tickable.movingTick(level, this, state, pos.method_10062(), origin.method_1031(pos.method_10263(), pos.method_10264(), pos.method_10260()), direction);
            }
        }
    }

    /**
     * Puts every non-air block back into the level, local 0,0,0 at origin.
     */
    public void place(class_2338 origin, class_1937 level) {
        for (class_2338 pos : class_2338.method_10094(0, 0, 0, this.sizeX - 1, this.sizeY - 1, this.sizeZ - 1)) {
            class_2680 state = this.getBlockState(pos);
            // Air cells are skipped, so world blocks at those spots stay as they are.
            if (!state.method_26215()) {
                level.method_8652(origin.method_10081(pos), state, 3);
            }
        }
    }

    /**
     * Sizes, a palette of block names with their properties, and one palette index per cell.
     */
    public class_2487 encode() {
        class_2487 tag = new class_2487();
        tag.method_10569("size_x", this.sizeX);
        tag.method_10569("size_y", this.sizeY);
        tag.method_10569("size_z", this.sizeZ);
        List<class_2680> palette = new ArrayList<>();
        class_2499 paletteTag = new class_2499();
        int[] indices = new int[this.states.length];
        for (int i = 0; i < this.states.length; i++) {
            // Linear search for an equal state already in the palette; for example, stone, air,
            // stone gives palette [stone, air] and indices [0, 1, 0].
            int index = palette.indexOf(this.states[i]);
            if (index < 0) {
                index = palette.size();
                palette.add(this.states[i]);
                // paletteTag grows in step with palette, so list position equals palette index for
                // decode.
                paletteTag.add(class_2512.method_10686(this.states[i]));
            }
            indices[i] = index;
        }
        tag.method_10566("palette", paletteTag);
        tag.method_10539("blocks", indices);
        return tag;
    }

    /**
     * An empty tag gives empty blocks of size 0.
     */
    public static StructureBlocks decode(class_7871<class_2248> blockGetter, class_2487 tag) {
        class_2499 paletteTag = tag.method_10554("palette", TAG_COMPOUND);
        class_2680[] palette = new class_2680[paletteTag.size()];
        for (int i = 0; i < palette.length; i++) {
            // Entries are read back in list order, so index i matches the index encode assigned.
            palette[i] = class_2512.method_10681(blockGetter, paletteTag.method_10602(i));
        }
        int[] indices = tag.method_10561("blocks");
        class_2680[] states = new class_2680[indices.length];
        for (int i = 0; i < states.length; i++) {
            // Each index must fall inside the palette; a larger one throws
            // ArrayIndexOutOfBoundsException.
            states[i] = palette[indices[i]];
        }
        return new StructureBlocks(tag.method_10550("size_x"), tag.method_10550("size_y"), tag.method_10550("size_z"), states);
    }
}
