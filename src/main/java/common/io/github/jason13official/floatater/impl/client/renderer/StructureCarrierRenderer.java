/*
 * Entity renderer for structure carriers that draws nothing for the entity itself and reports a
 * TextureAtlas constant as its texture location.
 */
package common.io.github.jason13official.floatater.impl.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class StructureCarrierRenderer extends EntityRenderer<StructureCarrier> {
	public StructureCarrierRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
	/**
	 * Left empty on purpose: the carrier entity adds no geometry through this renderer.
	 */
	@Override
	public void m_7392_(StructureCarrier entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

	}

	/**
	 * Gives back a fixed atlas location, whatever the entity.
	 */
	@Override
	public ResourceLocation m_5478_(StructureCarrier entity) {
		return TextureAtlas.f_118259_;
	}
}
