// Stand-in for blaze3d's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat f_85811_ = new VertexFormat();
}
