/*
 * Builds Typefaces through reflection. It creates a font family object, adds each font buffer to
 * it, and turns it into a Typeface through a static Typeface method that takes an array of
 * families. The static initializer looks up the family class, its constructor and the two methods
 * once; on failure it logs the error and leaves all four as null. isAvailable reports whether the
 * lookups worked. Both createFrom methods follow the same order (new family, add every font,
 * create the typeface) and return null at the first step that fails.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

@vhf
@wjf
class TypefaceCompatApi24Impl extends TypefaceCompatBase
   {
   public static final Class fontFamilyClass;

   public static final Constructor fontFamilyConstructor;

   public static final Method addFontMethod;

   public static final Method createTypefaceMethod;

   /**
    * A ClassNotFoundException or NoSuchMethodException at any step resets all four values, so they
    * end up either all resolved or all null.
    */
   static
      {
      Class familyClass = null;
      Constructor fontFamilyCtor = null;
      Method addMethod = null;
      Method createMethod = null;
      try
         {
         familyClass = Class.forName(StringTable.StringLookup.b(27710));
         fontFamilyCtor = familyClass.getConstructor();

         addMethod = familyClass.getMethod(StringTable.StringLookup.b(27711), new
               Class[] {ByteBuffer.class, int.class, List.class, int.class, boolean.class});
         // The method is looked up by its parameter type, an array of the family class, taken from
         // the class of a one-element array instance.
         createMethod = Typeface.class
               .getMethod(StringTable.StringLookup.b(27712), Array
                     .newInstance(familyClass, 1).getClass());
         }
      catch (final ClassNotFoundException | NoSuchMethodException e)
         {
         Log.e(StringTable.StringLookup.b(27713), e.getClass().getName(), e);
         familyClass = null;
         fontFamilyCtor = null;
         addMethod = null;
         createMethod = null;
         }

      // Locals are used because a static final field may be assigned only once, while the catch
      // block has to discard partial results.
      fontFamilyClass = familyClass;
      fontFamilyConstructor = fontFamilyCtor;
      addFontMethod = addMethod;
      createTypefaceMethod = createMethod;
      }

   public TypefaceCompatApi24Impl()
      {
      }

   /**
    * Only addFontMethod is checked; because the initializer sets all four together, a non-null
    * value means the others resolved too.
    */
   public static boolean isAvailable()
      {
      final Method method = addFontMethod;
      if (method == null)
         Log.w("TypefaceCompatApi24Impl",
               "Unable to collect necessary private methods.Fallback to legacy implementation.");
      return method != null;
      }

   /**
    * Adds a font buffer to the family by reflection; the axes argument is passed as null.
    */
   public static boolean addFont(final Object family, final ByteBuffer buffer,
                                 final int ttcIndex, final int weight,
                                 final boolean italic)
      {
      try
         {
         // Arguments follow the looked-up signature (ByteBuffer, int, List, int, boolean), with
         // null for the List; a reflective failure returns false, the same as a failed add.
         return (Boolean) addFontMethod.invoke(family, buffer, ttcIndex, null, weight,
               italic);
         }
      catch (final IllegalAccessException | InvocationTargetException e)
         {
         return false;
         }
      }

   private static Typeface createTypeface(final Object family)
      {
      try
         {
         // The static method takes an array of families, so the single family is wrapped in a
         // one-element array of the family class.
         final Object familyArray = Array.newInstance(fontFamilyClass, 1);
         Array.set(familyArray, 0, family);
         return (Typeface) createTypefaceMethod.invoke(null, familyArray);
         }
      catch (final IllegalAccessException | InvocationTargetException e)
         {
         return null;
         }
      }

   private static Object newFamily()
      {
      try
         {
         // A failed instantiation returns null, which both createFrom methods treat as failure.
         return fontFamilyConstructor.newInstance();
         }
      catch (final IllegalAccessException | InstantiationException | InvocationTargetException e)
         {
         return null;
         }
      }

   @Override
   public Typeface createFromFamilyEntry(final Context context, final qa7.d entry, final Resources resources, final int i)
      {
      // A buffer that cannot be read or added ends the whole build with null, so a partly filled
      // family is never turned into a typeface here.
      final Object fontFamily = newFamily();
      if (fontFamily == null)
         return null;
      final qa7.e[] entries = entry.a();
      for (final qa7.e font : entries)
         {
         final ByteBuffer buffer = z4k.b(context, resources, font.b());
         if (buffer == null)
            return null;
         if (!addFont(fontFamily, buffer, font.c(), font.e(), font.f()))
            {
            return null;
            }
         }
      // No style is applied here, unlike createFromFontInfo.
      final Typeface typeface = createTypeface(fontFamily);
      return typeface;
      }

   @Override
   public Typeface createFromFontInfo(final Context context, final CancellationSignal cancellationSignal,
                                      final gb7.c[] fonts, final int style)
      {
      final Object fontFamily = newFamily();
      if (fontFamily == null)
         return null;
      // Buffers are cached by the Uri from font.e(), so entries that share a Uri reuse the first
      // buffer instead of calling z4k.f again; a null buffer ends the build.
      final t9h<Uri, ByteBuffer> buffers = new t9h<>();
      for (final gb7.c font : fonts)
         {
         ByteBuffer buffer = buffers.get(font.e());
         if (buffer == null)
            buffers.put(font.e(), buffer = z4k.f(context, cancellationSignal, font.e()));
         if (buffer == null)
            return null;
         if (!addFont(fontFamily, buffer, font.d(),
               font.g(), font.h()))
            {
            return null;
            }
         }
      final Typeface typeface = createTypeface(fontFamily);
      if (typeface == null)
         return null;
      // Typeface.create returns the best match of the built typeface in the requested style.
      return Typeface.create(typeface, style);
      }
   }
