/*
 * Holds the block grid a carrier entity moves and answers block and fluid reads for it in
 * grid-local coordinates, so code written against a collision getter can query the grid directly.
 * The world position is a plain copy that changes only through updatePosition. getLastMovement
 * instead reads the carrier's current and old positions, and getNextBoundingBox adds that movement
 * to the known box. Entity collision lists are always empty, block entities are absent, and the
 * height range is 0 to sizeY.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The blocks a carrier holds, seen as a collision getter in local coordinates: position 0,0,0 is
 * the origin, the minimum corner, which follows the carrier.
 */
public class MovingStructure implements CollisionGetter {

    private final Level level;
    private final Entity carrier;
    /**
     * Starts as a 0x0x0 grid, so the known box is a single point and every read gives air until
     * setBlocks runs.
     */
    private StructureBlocks blocks = new StructureBlocks(0, 0, 0, new BlockState[0]);
    private Holder<Biome> biome;
    private double x;
    private double y;
    private double z;

    /**
     * The carrier is any entity, so the forge tree's copy of StructureCarrier can hold one too.
     */
    public MovingStructure(Level level, Entity carrier) {
        this.level = level;
        this.carrier = carrier;
        // The biome is taken once, at the carrier's starting block, and afterwards changes only
        // through setBiome.
        this.biome = level.m_204166_(carrier.m_20183_());
        this.updatePosition(carrier.m_20185_(), carrier.m_20186_(), carrier.m_20189_());
    }

    public Level level() {
        return this.level;
    }

    public Entity carrier() {
        return this.carrier;
    }

    public StructureBlocks getBlocks() {
        return this.blocks;
    }

    public void setBlocks(StructureBlocks blocks) {
        this.blocks = blocks;
    }

    public Holder<Biome> getBiome() {
        return this.biome;
    }

    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    public void updatePosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getKnownBoundingBox() {
        // Spans the grid size from the stored position. For example, position 10,70,5 with a 3x1x2
        // grid gives the box 10,70,5 to 13,71,7.
        return new AABB(this.x, this.y, this.z,
                this.x + this.blocks.sizeX(), this.y + this.blocks.sizeY(), this.z + this.blocks.sizeZ());
    }

    /**
     * How far the carrier moved in its last tick, from the old position recorded before it.
     */
    public Vec3 getLastMovement() {
        return this.carrier.m_20182_().m_82492_(this.carrier.f_19854_, this.carrier.f_19855_, this.carrier.f_19856_);
    }

    public AABB getNextBoundingBox() {
        // For example, a last movement of 0.25 along x shifts x 10 to 13 into x 10.25 to 13.25.
        return this.getKnownBoundingBox().m_82383_(this.getLastMovement());
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getBlockState(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return this.m_8055_(pos).m_60819_();
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    @Override
    public List<VoxelShape> m_183134_(@Nullable Entity entity, AABB box) {
        // Gives an empty list for every entity and every box.
        return List.of();
    }

    @Override
    public WorldBorder m_6857_() {
        return this.level.m_6857_();
    }

    /**
     * Every chunk column reads the structure's own blocks.
     */
    @Override
    public BlockGetter m_7925_(int chunkX, int chunkZ) {
        return this;
    }

    @Override
    public int m_141928_() {
        // Matches the minimum of 0 below, so the height range is exactly the grid's y extent.
        return this.blocks.sizeY();
    }

    @Override
    public int m_141937_() {
        return 0;
    }
}
