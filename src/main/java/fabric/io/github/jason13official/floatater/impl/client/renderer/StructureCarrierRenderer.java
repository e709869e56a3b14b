/*
 * Entity renderer for StructureCarrier that draws nothing itself. The carrier's blocks are drawn
 * from the structure's own vertex buffers, so this class only fills the renderer contract. It
 * still returns a texture for the contract.
 */
package fabric.io.github.jason13official.floatater.impl.client.renderer;

import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;

import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class StructureCarrierRenderer extends class_897<StructureCarrier> {
    public StructureCarrierRenderer(class_5617.class_5618 context) {
        super(context);
    }
    /**
     * The carrier entity draws nothing here.
     */
    @Override
    public void method_3936(StructureCarrier entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {

    }

    /**
     * A texture must still be returned even though nothing is drawn, so class_1059.field_5275 is
     * used.
     */
    @Override
    public class_2960 method_3931(StructureCarrier entity) {
        return class_1059.field_5275;
    }
}
