/*
 * Turns a block grid into per-layer vertex data and then into GPU buffers. build walks every local
 * position of a BlockView and sends each block's fluid and its model to a builder for the matching
 * layer, made lazily, with positions in grid space. The Results it returns give finished layers to
 * uploadTo, which brings a caller's buffer map in line with the layers that got data, and must be
 * closed to free the builders. BlockView supplies the level-like reads the block renderer needs,
 * backed by a copied grid, one biome and the constant StructureLightEngine.
 */
package fabric.io.github.jason13official.floatater.impl.client.renderer;

import fabric.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureLightEngine;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import java.util.Iterator;

import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_3568;
import net.minecraft.class_3610;
import net.minecraft.class_4587;
import net.minecraft.class_4696;
import net.minecraft.class_5819;
import net.minecraft.class_6539;
import net.minecraft.class_6880;
import net.minecraft.class_776;

import org.jetbrains.annotations.Nullable;

/**
 * Builds vertex data for each render type from a BlockView, with block positions in
 * structure-local coordinates.
 */
public class StructureMeshBuilder {

    /**
     * Starting capacity per layer builder; a builder can grow past it when a layer needs more
     * room.
     */
    private static final int INITIAL_BUFFER_SIZE = 4096;
    private final class_776 blockRenderer;
    private final BlockView blockView;

    public StructureMeshBuilder(class_776 renderDispatcher, BlockView view) {
        this.blockRenderer = renderDispatcher;
        this.blockView = view;
    }

    /**
     * One builder per render layer, created lazily and begun in QUADS mode with
     * class_290.field_1590. A layer that no block uses never gets a builder.
     */
    private static class_287 getOrCreateBuilder(Reference2ObjectMap<class_1921, class_287> builders,
                                                class_1921 layer) {
        return builders.computeIfAbsent(layer, key -> {
            class_287 builder = new class_287(INITIAL_BUFFER_SIZE);
            builder.method_1328(class_293.class_5596.field_27382, class_290.field_1590);
            return builder;
        });
    }

    public StructureMeshBuilder.Results build() {
        // Keyed by layer identity; only layers some block actually used end up here.
        Reference2ObjectMap<class_1921, class_287> builders = new Reference2ObjectArrayMap<>();
        class_4587 matrices = new class_4587();
        class_5819 randomSource = class_5819.method_43047();

        // Visits every position from 0,0,0 to size minus one on each axis, empty ones included.
        // For example, a 2x3x4 structure yields 24 positions.
        for (class_2338 pos : this.blockView) {
            class_2680 state = this.blockView.method_8320(pos);
            class_3610 fluidState = state.method_26227();
            // Fluid is meshed apart from the block, so a block that holds fluid adds geometry to
            // both its fluid layer and its block layer.
            if (!fluidState.method_15769()) {
                class_287 builder = getOrCreateBuilder(builders, class_4696.method_23680(fluidState));
                // The fluid is drawn without the matrix stack, unlike the block model below.
                this.blockRenderer.method_3352(pos, this.blockView, builder, state, fluidState);
            }

            // States whose render shape is class_2464.field_11455 get no model geometry, though
            // the fluid step above has already run for them.
            if (state.method_26217() != class_2464.field_11455) {
                class_287 builder = getOrCreateBuilder(builders, class_4696.method_23679(state));
                // Push and pop keep each block's translation from leaking into the next block.
                matrices.method_22903();
                // For example, cell 1,0,2 is shifted by 1,0,2, so its model lands in grid space
                // with 0,0,0 at the minimum corner.
                matrices.method_46416(pos.method_10263(), pos.method_10264(), pos.method_10260());
                // The true argument asks for faces hidden by neighbours to be culled. Neighbours
                // are read through the BlockView, where positions outside the grid read as air, so
                // faces on the grid's outer edge are kept.
                this.blockRenderer.method_3355(state, pos, this.blockView, matrices, builder, true, randomSource);
                matrices.method_22909();
            }
        }

        // The caller owns the returned Results and must close it to release every builder.
        return new Results(builders);
    }

    public static class Results implements AutoCloseable {

        /**
         * The layer-to-builder map from build, owned by this object from then on.
         */
        private final Reference2ObjectMap<class_1921, class_287> builders;

        public Results(Reference2ObjectMap<class_1921, class_287> builders) {
            this.builders = builders;
        }

        /**
         * Walks every chunk layer. A layer with no data has its old buffer removed and closed; any
         * other layer reuses or creates a STATIC buffer and uploads into it.
         */
        public void uploadTo(Reference2ObjectMap<class_1921, class_291> vertexBuffers) {
            // Every layer in class_1921.method_22720 is visited, not just those with data, so a
            // buffer left from an earlier upload for a now-empty layer is freed.
            for (class_1921 layer : class_1921.method_22720()) {
                class_287.class_7433 renderedBuffer = this.takeLayer(layer);
                if (renderedBuffer == null) {
                    class_291 vertexBuffer = vertexBuffers.remove(layer);
                    if (vertexBuffer != null) {
                        vertexBuffer.close();
                    }
                } else {
                    class_291 vertexBuffer = vertexBuffers.get(layer);
                    if (vertexBuffer == null) {
                        vertexBuffer = new class_291(class_291.class_8555.field_44793);
                        // The new buffer joins the caller's map, so it is freed by the renderer's
                        // close.
                        vertexBuffers.put(layer, vertexBuffer);
                    }

                    vertexBuffer.method_1353();
                    vertexBuffer.method_1352(renderedBuffer);
                }
            }
        }

        @Nullable
        public class_287.class_7433 takeLayer(class_1921 layer) {
            class_287 builder = this.builders.get(layer);
            // Returns null when no block used this layer.
            return builder != null ? builder.method_43574() : null;
        }

        /**
         * Releases every builder, including layers that were never taken.
         */
        public void close() {
            this.builders.values().forEach(class_287::method_1343);
        }
    }

    public record BlockView(class_1937 level, StructureBlocks blocks, class_6880<class_1959> biome)
            implements class_1920, Iterable<class_2338> {

        public static BlockView copyOf(ClientMovingStructure structure) {
            // The grid is copied, so later changes to the structure's blocks cannot reach a mesh
            // being built; the level and the biome are the same references.
            return new BlockView(structure.level(), structure.getBlocks().copy(), structure.getBiome());
        }

        public float method_24852(class_2350 direction, boolean shade) {
            // Face shading has no position, so the real level's value applies unchanged.
            return this.level.method_24852(direction, shade);
        }

        /**
         * Light comes from StructureLightEngine.INSTANCE rather than the level, because these
         * positions are local to the structure.
         */
        public class_3568 method_22336() {
            return StructureLightEngine.INSTANCE;
        }

        /**
         * Every position is tinted with the one biome held by the view, and only x and z are
         * passed on.
         */
        public int method_23752(class_2338 pos, class_6539 colorResolver) {
            // For example, local cell 2,0,1 is coloured for x 2, z 1 in the held biome, not for
            // its world position.
            return colorResolver.method_23791(this.biome.comp_349(), pos.method_10263(), pos.method_10260());
        }

        /**
         * No block entities are exposed, so anything that asks for one gets null.
         */
        @Nullable
        public class_2586 method_8321(class_2338 pos) {
            return null;
        }

        public class_2680 method_8320(class_2338 pos) {
            // Positions outside the grid read as air, through the bounds check in StructureBlocks.
            return this.blocks.getBlockState(pos);
        }

        public class_3610 method_8316(class_2338 pos) {
            return this.method_8320(pos).method_26227();
        }

        /**
         * Height runs from 0 to sizeY, matching the local coordinates the iterator visits.
         */
        public int method_31605() {
            return this.blocks.sizeY();
        }

        public int method_31607() {
            return 0;
        }

        public Iterator<class_2338> iterator() {
            // A fresh iterator is made on every call, so the view can be walked more than once.
            return class_2338.method_10094(
                    0, 0, 0,
                    this.blocks.sizeX() - 1, this.blocks.sizeY() - 1, this.blocks.sizeZ() - 1).iterator();
        }
    }
}
