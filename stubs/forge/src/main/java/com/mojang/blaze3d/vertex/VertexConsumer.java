// Stand-in for blaze3d's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.*;

/**
 * Unlike Minecraft's VertexConsumer, this stub declares no texture, overlay or normal calls.
 */
public interface VertexConsumer {
	VertexConsumer m_5483_(double x, double y, double z);
	VertexConsumer m_6122_(int red, int green, int blue, int alpha);
	VertexConsumer m_85969_(int packedLight);
	void m_5752_();

	default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
		Vector4f position = pose.transform(new Vector4f(x, y, z, 1.0F));
		return m_5483_(position.x(), position.y(), position.z());
	}
}
