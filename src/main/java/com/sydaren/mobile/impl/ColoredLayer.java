/*
 * Layer that paints with an animated color and an optional animated color filter, drawing through
 * BaseLayer with the stroke settings taken from a StrokeStyle. The constructor builds the color
 * animation from the style, registers this layer as its listener and adds it to the host. Each
 * draw call copies the animation's current color, and any filter, into the paint before handing
 * over to the base class. Value callbacks can replace the color source or swap the filter
 * animation, which is kept registered with the same host.
 */
package com.sydaren.mobile.impl;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class ColoredLayer extends BaseLayer
{

	public AnimationSource colorFilterAnimation;
	public final AnimationHost parentComposition;
	public final String layerName;
	public final boolean hidden;
	public final AnimationSource colorAnimation;

	public ColoredLayer(DrawContext drawContext, AnimationHost host, StrokeStyle style)
	{
		super(drawContext, host, style.getCap().getValue(), style.getJoin().getValue(), style.getWidth(),
				style.getShader(), style.getStrokeFill(), style.getDashPattern(), style.getFill());

		this.parentComposition = host;
		layerName = style.getName();
		hidden = style.isHidden();
		colorAnimation = style.getColor().createAnimation();
		// Registering as listener lets the layer be told when the color animation's value changes.
		colorAnimation.addUpdateListener(this);
		host.addAnimation(colorAnimation);
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, int alpha, ShadowPaint shadowPaint)
	{
		if (hidden)
		{
			return;
		}
		// The color is copied on every draw, so the paint holds the animation's current value
		// before the base class draws; the cast requires a ColorAnimation.
		this.paint.setColor(((ColorAnimation) colorAnimation).getColor());
		if (colorFilterAnimation != null)
		{
			this.paint.setColorFilter(((ColorFilter) colorFilterAnimation.getValue()));
		}
		super.draw(canvas, matrix, alpha, shadowPaint);
	}

	@Override
	public <T> void addValueCallback(T property, ValueProvider callback)
	{
		super.addValueCallback(property, callback);
		if (property == PropertyKeys.COLOR)
		{
			colorAnimation.setValueCallback(callback);
		}
		else if (property == PropertyKeys.COLOR_FILTER)
		{
			// The old filter animation is removed from the host before it is replaced, so only one
			// filter animation stays registered.
			if (colorFilterAnimation != null)
			{
				parentComposition.removeAnimation(colorFilterAnimation);
			}

			// A null callback removes the filter animation; draw then skips setting a filter.
			if (callback == null)
			{
				colorFilterAnimation = null;
			}
			else
			{
				colorFilterAnimation = new ValueCallback<>(callback);
				colorFilterAnimation.addUpdateListener(this);
				parentComposition.addAnimation(colorFilterAnimation);
			}
		}
	}

	@Override
	public String getName()
	{
		return layerName;
	}
}
