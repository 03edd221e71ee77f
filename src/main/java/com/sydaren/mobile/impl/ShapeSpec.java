/*
 * Immutable description of a shape: name, Kind, stroke, path, start, end and plain fills, radius,
 * opacity and two flags, each set once in the constructor. createRenderer turns the spec into a
 * ShapeRenderer by passing this spec along.
 */
package com.sydaren.mobile.impl;

public class ShapeSpec implements RendererFactory
{
   public enum Kind
   {
       /**
        * Each kind stores an int code in sides, and fromSides maps that code back to the kind.
        */
       STAR(1),
       POLYGON(2);

       public final int sides;
       private Kind(int sides) {this.sides = sides;}

       /**
        * Returns a new array on each call, so a caller can change its copy without affecting other
        * callers.
        */
       public static Kind[] allKinds() {return new Kind[] {STAR, POLYGON};}
       /**
        * Searches values() in order; for example, 2 gives POLYGON, and any code other than 1 or 2
        * gives null.
        */
       public static Kind fromSides(int sides) {
           for (Kind k : values()) {
               if (k.sides == sides) {
                   return k;
               }
           }

           return null;
       }
   }

   public final String name;
   public final Kind kind;

   public final FillStyle stroke;
   public final ItemSource path;

   public final FillStyle fillStart;
   public final FillStyle fillEnd;
   public final FillStyle fill;

   public final FillStyle radius;
   public final FillStyle opacity;
   public final boolean smooth;
   public final boolean hollow;

   public ShapeSpec(String name, Kind kind, FillStyle stroke, ItemSource path, FillStyle fillStart, FillStyle fillEnd, FillStyle fill, FillStyle radius, FillStyle opacity, boolean smooth, boolean hollow)
   {
       this.name = name;
       this.kind = kind;
       this.stroke = stroke;
       this.path = path;
       this.fillStart = fillStart;
       this.fillEnd = fillEnd;
       this.fill = fill;
       this.radius = radius;
       this.opacity = opacity;
       this.smooth = smooth;
       this.hollow = hollow;
   }

   /**
    * Builds a new ShapeRenderer on every call, from dc, options and this spec.
    */
   @Override
   public Painter2 createRenderer(DrawContext dc, ViewState2 owner, RenderOptions options) {return new ShapeRenderer(dc, options, this);}

   public FillStyle getFillEnd() {return fillEnd;}
   public FillStyle getRadius() {return radius;}

   public String getName() {return name;}
   public FillStyle getFill() {return fill;}
   public FillStyle getOpacity() {return opacity;}
   public FillStyle getStroke() {return stroke;}
   public ItemSource getPath() {return path;}
   public FillStyle getFillStart() {return fillStart;}
   public Kind getKind() {return kind;}
   public boolean isSmooth() {return smooth;}
   public boolean isHollow() {return hollow;}
}
