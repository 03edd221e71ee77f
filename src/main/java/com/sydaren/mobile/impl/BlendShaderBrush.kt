/*
 * Combines two brushes into one by blending their shaders. createShader asks the destination and
 * source brushes for shaders of the same size and passes both, with the blend mode, to
 * BlendShaderFactory. Equality and hashing cover all three fields, so brushes built from equal
 * parts compare equal.
 */
package com.sydaren.mobile.impl

import android.graphics.Shader

@StableType
class BlendShaderBrush(
    private val dstBrush: ShaderBrushBase,
    val srcBrush: ShaderBrushBase,
    private val blendMode: ShaderBlendMode
) : ShaderBrushBase() {
    override fun createShader(size: Long): Shader =
        BlendShaderFactory.create(
            dstBrush.createShader(size),
            srcBrush.createShader(size),
            blendMode
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendShaderBrush) return false
        if (dstBrush != other.dstBrush) return false
        if (srcBrush != other.srcBrush) return false
        if (blendMode != other.blendMode) return false
        return true
    }

    /**
     * Folds the fields in the same order that equals checks them, multiplying by 31 between steps.
     */
    override fun hashCode(): Int {
        var result = dstBrush.hashCode()
        result = 31 * result + srcBrush.hashCode()
        result = 31 * result + blendMode.hashCode()
        return result
    }

    override fun toString(): String =
        "${dch.aa.b(28447)}$dstBrush${dch.aa.b(28448)}$srcBrush${dch.aa.b(28449)}$blendMode)"
}
