/*
 * Immutable value holder that groups three ShaderValue settings with one ScaleMode, filled
 * positionally from the constructor arguments.
 */
package com.sydaren.mobile.impl;

public class ConfigBundle {
    public final ShaderValue primary;
    public final ShaderValue secondary;
    public final ShaderValue tertiary;
    /**
     * Holds the ScaleMode argument despite the field's name.
     */
    public final ScaleMode timer;

    public ConfigBundle(ShaderValue shaderValue, ShaderValue shaderValue2, ShaderValue shaderValue3, ScaleMode scaleMode) {
        this.primary = shaderValue;
        this.secondary = shaderValue2;
        this.tertiary = shaderValue3;
        this.timer = scaleMode;
    }
}
