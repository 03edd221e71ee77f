package com.sydaren.mobile.impl;

/**
 * Immutable holder of a name, two fill styles, transform parameters and an enabled flag; as a
 * renderer factory it creates a new NamedKeyPainter on each call, passing the draw context, the
 * render options and itself.
 */
public class NamedKeySpec implements RendererFactory {
    public final String name;
    public final FillStyle primaryKey;
    public final FillStyle secondaryKey;
    public final TransformSpec params;
    public final boolean enabled;


    /**
     * Arguments are stored as given, with no null checks.
     */
    public NamedKeySpec(String name, FillStyle primaryKey, FillStyle secondaryKey,
                        TransformSpec params, boolean enabled) {
        this.name = name;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.params = params;
        this.enabled = enabled;
    }

    @Override
    public Painter2 createRenderer(DrawContext drawContext, ViewState2 viewState, RenderOptions renderOptions) {
        return new NamedKeyPainter(drawContext, renderOptions, this);
    }

    public FillStyle getPrimaryKey() {
        return primaryKey;
    }

    public String getName() {
        return name;
    }

    public FillStyle getSecondaryKey() {
        return secondaryKey;
    }

    public TransformSpec getParams() {
        return params;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
