/*
 * Declares creation of a Painter2 from a draw context, view state and animation host.
 */
package com.sydaren.mobile.impl;

public interface RendererFactory {
    Painter2 createRenderer(DrawContext drawContext, ViewState2 viewState2, AnimationHost animationHost);
}
