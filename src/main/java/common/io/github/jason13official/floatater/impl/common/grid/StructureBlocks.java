/*
 * Stores a captured box of block states as one flat array and moves it between forms. The network
 * form is the sizes plus raw state ids, the NBT form uses a palette, and place writes the grid
 * back into a level. getBlockState checks bounds first, so any local position can be read. tick
 * walks every cell and hands MovingTickable blocks their local and world positions. The record
 * shares its array, so copy gives a grid that later writes to this one cannot reach.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import common.io.github.jason13official.floatater.api.common.grid.MovingTickable;
import common.io.github.jason13official.floatater.api.common.util.SimpleStreamCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Block states in a sizeX x sizeY x sizeZ box, indexed x fastest, then z, then y. Reads outside
 * the box give air.
 */
public record StructureBlocks(int sizeX, int sizeY, int sizeZ, BlockState[] states) {

    // NBT type id of a compound tag
    private static final int TAG_COMPOUND = 10;

    /**
     * States travel as their ids, in index order after the three sizes.
     */
    public static final SimpleStreamCodec<FriendlyByteBuf, StructureBlocks> STREAM_CODEC = new SimpleStreamCodec<>() {
        @Override
        public StructureBlocks decode(FriendlyByteBuf buffer) {
            int sizeX = buffer.m_130242_();
            int sizeY = buffer.m_130242_();
            int sizeZ = buffer.m_130242_();
            // The sizes fix how many ids follow; for example, sizes 3,1,2 mean exactly six state
            // ids.
            BlockState[] states = new BlockState[sizeX * sizeY * sizeZ];
            for (int i = 0; i < states.length; i++) {
                states[i] = Block.m_49803_(buffer.m_130242_());
            }
            return new StructureBlocks(sizeX, sizeY, sizeZ, states);
        }

        @Override
        public void encode(FriendlyByteBuf buffer, StructureBlocks value) {
            buffer.m_130130_(value.sizeX);
            buffer.m_130130_(value.sizeY);
            buffer.m_130130_(value.sizeZ);
            for (BlockState state : value.states) {
                buffer.m_130130_(Block.m_49956_(state));
            }
        }
    };

    public BlockState getBlockState(BlockPos pos) {
        return this.getBlockState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public BlockState getBlockState(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= this.sizeX || y >= this.sizeY || z >= this.sizeZ) {
            return Blocks.f_50016_.m_49966_();
        }
        // Index = (y * sizeZ + z) * sizeX + x. For example, in a 3x1x2 grid, cell 2,0,1 is
        // (0*2+1)*3+2 = 5, the last slot.
        return this.states[(y * this.sizeZ + z) * this.sizeX + x];
    }

    public StructureBlocks copy() {
        return new StructureBlocks(this.sizeX, this.sizeY, this.sizeZ, this.states.clone());
    }

    /**
     * Gives each MovingTickable block its local position and its world position origin + pos.
     */
    public void tick(Level level, Vec3 origin, Direction direction) {
        for (BlockPos pos : BlockPos.m_121976_(0, 0, 0, this.sizeX - 1, this.sizeY - 1, this.sizeZ - 1)) {
            BlockState state = this.getBlockState(pos);
            // Every cell is visited, air included, but only blocks whose Block implements
            // MovingTickable are ticked.
            if (state.m_60734_() instanceof MovingTickable tickable) {
                // m_7949_ gives the hook its own position object rather than the loop's reused
                // one. The world position is origin plus the cell; for example, origin 10,70,5 and
                // cell 1,0,1 give 11,70,6.
                tickable.movingTick(level, this, state, pos.m_7949_(), origin.m_82520_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), direction);
            }
        }
    }

    /**
     * Puts every non-air block back into the level, local 0,0,0 at origin.
     */
    public void place(BlockPos origin, Level level) {
        for (BlockPos pos : BlockPos.m_121976_(0, 0, 0, this.sizeX - 1, this.sizeY - 1, this.sizeZ - 1)) {
            BlockState state = this.getBlockState(pos);
            // Air cells are skipped, so whatever already stands where the grid holds air is left
            // in place.
            if (!state.m_60795_()) {
                // Flag 3 updates neighbours and sends the change to clients for each placed block.
                level.m_7731_(origin.m_121955_(pos), state, 3);
            }
        }
    }

    /**
     * Sizes, a palette of block names with their properties, and one palette index per cell.
     */
    public CompoundTag encode() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("size_x", this.sizeX);
        tag.m_128405_("size_y", this.sizeY);
        tag.m_128405_("size_z", this.sizeZ);
        List<BlockState> palette = new ArrayList<>();
        ListTag paletteTag = new ListTag();
        int[] indices = new int[this.states.length];
        for (int i = 0; i < this.states.length; i++) {
            // indexOf compares by equality and scans in order, so each distinct state gets one
            // entry in first-seen order. For example, stone, air, stone gives the palette stone,
            // air and the indices 0, 1, 0.
            int index = palette.indexOf(this.states[i]);
            if (index < 0) {
                index = palette.size();
                palette.add(this.states[i]);
                paletteTag.add(NbtUtils.m_129202_(this.states[i]));
            }
            indices[i] = index;
        }
        tag.m_128365_("palette", paletteTag);
        tag.m_128385_("blocks", indices);
        return tag;
    }

    /**
     * An empty tag gives empty blocks of size 0.
     */
    public static StructureBlocks decode(HolderGetter<Block> blockGetter, CompoundTag tag) {
        ListTag paletteTag = tag.m_128437_("palette", TAG_COMPOUND);
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = NbtUtils.m_247651_(blockGetter, paletteTag.m_128728_(i));
        }
        int[] indices = tag.m_128465_("blocks");
        BlockState[] states = new BlockState[indices.length];
        for (int i = 0; i < states.length; i++) {
            // An index past the palette's end throws here. A tag with no blocks array gives an
            // empty states array.
            states[i] = palette[indices[i]];
        }
        // The sizes are not checked against the states count, so they must come from the same tag
        // as the indices.
        return new StructureBlocks(tag.m_128451_("size_x"), tag.m_128451_("size_y"), tag.m_128451_("size_z"), states);
    }
}
