/*
 * Client-side structure that adds drawing to the shared grid logic. It makes its
 * MovingStructureRenderer at construction, hands it out through getRenderer, and passes close
 * through to it, so the renderer's GPU buffers are freed when this object is closed.
 */
package fabric.io.github.jason13official.floatater.impl.client.renderer;

import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import net.minecraft.class_638;

public class ClientMovingStructure extends MovingStructure implements AutoCloseable {

    private final MovingStructureRenderer renderer;

    public ClientMovingStructure(class_638 level, StructureCarrier entity) {
        super(level, entity);
        this.renderer = new MovingStructureRenderer(this);
    }

    public MovingStructureRenderer getRenderer() {
        return this.renderer;
    }

    /**
     * Only the renderer is released here, so the structure must not be rendered after close.
     */
    @Override
    public void close() {
        this.renderer.close();
    }
}
