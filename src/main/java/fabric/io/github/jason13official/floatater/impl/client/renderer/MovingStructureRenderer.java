/*
 * Draws a client structure's blocks on screen. render builds the per-layer buffers once through
 * StructureMeshBuilder, from a snapshot of the blocks. Each call then moves the pose to the
 * structure's box corner relative to the camera and draws every layer between that layer's setup
 * and clear calls. The built flag alone decides whether to rebuild, so blocks changed after the
 * first draw keep their first mesh; close frees the buffers.
 */
package fabric.io.github.jason13official.floatater.impl.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_291;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * Draws a client structure from one vertex buffer per layer. The mesh is built on the first draw,
 * from a copy of the blocks, and kept until close.
 */
public class MovingStructureRenderer implements AutoCloseable {

    private final ClientMovingStructure structure;
    private final Reference2ObjectMap<class_1921, class_291> vertexBuffers = new Reference2ObjectArrayMap<>();
    /**
     * Set after the first upload and never cleared.
     */
    private boolean built;

    public MovingStructureRenderer(ClientMovingStructure structure) {
        this.structure = structure;
    }

    /**
     * Draws every layer at the structure's origin, relative to the camera.
     */
    public void render(class_4587 poseStack, Matrix4f projectionMatrix, class_243 cameraPos) {
        if (!this.built) {
            StructureMeshBuilder builder = new StructureMeshBuilder(class_310.method_1551().method_1541(),
                    StructureMeshBuilder.BlockView.copyOf(this.structure));
            try (StructureMeshBuilder.Results results = builder.build()) {
                results.uploadTo(this.vertexBuffers);
            }
            this.built = true;
        }

        class_238 box = this.structure.getKnownBoundingBox();
        poseStack.method_22903();
        // The box minimum is the grid's 0,0,0, so subtracting the camera puts the mesh in
        // camera-relative space. For example, origin 4,64,-2 with the camera at 0,65,0 shifts by
        // 4,-1,-2.
        poseStack.method_22904(box.field_1323 - cameraPos.field_1352, box.field_1322 - cameraPos.field_1351, box.field_1321 - cameraPos.field_1350);
        for (Reference2ObjectMap.Entry<class_1921, class_291> entry : this.vertexBuffers.reference2ObjectEntrySet()) {
            entry.getKey().method_23516();
            entry.getValue().method_1353();
            entry.getValue().method_34427(poseStack.method_23760().method_23761(), projectionMatrix, RenderSystem.getShader());
            entry.getKey().method_23518();
        }
        // Unbinds once, after every layer has drawn.
        class_291.method_1354();
        poseStack.method_22909();
    }

    /**
     * Frees every vertex buffer.
     */
    @Override
    public void close() {
        this.vertexBuffers.values().forEach(class_291::close);
        // Clearing the map means a repeated close has nothing left to close.
        this.vertexBuffers.clear();
    }
}
