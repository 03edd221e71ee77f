package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base TypefaceCompat class which defines the type of the internal font family object and provides some default
 * implementation for the subclass. See the comments in each methods.
 */
@ApiLevelMarker
class TypefaceCompatBase {

    /**
     * Keyed by native typeface id. putInCache never stores id 0.
     */
    public ConcurrentHashMap<Long, FontResourceParser.FontFamilyEntry> cache = new ConcurrentHashMap<>();

    public TypefaceCompatBase() {
    }

    /**
     * Creates Typeface which is styled with particular font family.
     *
     * TypefaceCompat will process the request with the family and API compatible method returns an Typeface suitable
     * for the style, while the system will ignore the additional font family styling.
     *
     * @param context A context
     * @param family A FontFamily object
     * @param resources An application resource
     * @param style A text style defined by {@link Typeface#NORMAL}, {@link Typeface#BOLD}, {@link Typeface#ITALIC}, or
     *              {@link Typeface#BOLD_ITALIC}.
     *
     * @return A Typeface object
     */
    public Typeface createFromFamilyEntry(Context context, FontResourceParser.FontFamilyEntry family, Resources resources,
            int style) {
        // An empty family has no best entry, so null is returned.
        FontResourceParser.FontFileEntry bestFont = findBestEntry(family, style);
        if (bestFont == null) {
            return null;
        }
        Typeface typeface = TypefaceFactory.createFromResourcesFontFile(context, resources, bestFont.getResourceId(), bestFont.getFileName(), 0, style);
        // Safe with a null typeface. Its id is 0, so nothing is cached.
        putInCache(typeface, family);

        return typeface;
    }

    /**
     * Creates Typeface which is styled with particular font family.
     *
     * TypefaceCompat will process the request with the family and API compatible method returns an Typeface suitable
     * for the style, while the system will ignore the additional font family styling.
     *
     * @param context A context
     * @param cancellationSignal A cancellation signal
     * @param fonts An array of font infos
     * @param style A text style defined by {@link Typeface#NORMAL}, {@link Typeface#BOLD}, {@link Typeface#ITALIC}, or
     *              {@link Typeface#BOLD_ITALIC}.
     *
     * @return A Typeface object
     */
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                       FontContract.FontInfo[] fonts, int style) {
        InputStream is = null;
        // Checked first because findBestFontInfo returns null for an empty array. Using that null
        // would throw at getUri.
        if (fonts.length < 1) {
            return null;
        }

        final FontContract.FontInfo font = findBestFontInfo(fonts, style);

        try {
            is = context.getContentResolver().openInputStream(font.getUri());
            // createFromStream copies the stream to a file and does not close it. Closing it is
            // left to the finally block.
            return createFromStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including when the IOException branch returns null.
            TypefaceUtils.closeQuietly(is);
        }
    }

    public Typeface createFromFontInfoWithFallback(
            Context context,
            CancellationSignal cancellationSignal,
            List fullPackAsCerts,
            int style) {
        // Always throws in this class.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }


    /**
     * Creates Typeface from a font resource by copying it to a temporary file.
     *
     * @param context A context
     * @param resources An application resource
     * @param index A resource id of the font
     * @param path A path of the font
     * @param style A text style defined by {@link Typeface#NORMAL}, {@link Typeface#BOLD}, {@link Typeface#ITALIC}, or
     *              {@link Typeface#BOLD_ITALIC}.
     *
     * @return A Typeface object
     */
    public Typeface createFromResources(final Context context, final Resources resources,
            final int index, final String path, final int style) {
        final File tmpFile = TypefaceUtils.getTempFile(context);
        // No temp file could be made, so null is returned.
        if (tmpFile == null) {
            return null;
        }

        try {
            // A failed copy and a RuntimeException from createFromFile both give null instead of
            // an exception.
            if (TypefaceUtils.copyToFile(tmpFile, resources, index)) {
                return Typeface.createFromFile(tmpFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temp file is deleted in every case, including after a typeface was created from
            // it.
            tmpFile.delete();
        }
    }

    /**
     * Create a typeface instance from the given InputStream.
     *
     * @param context A context
     * @param inputStream A stream giving the font data. InputStream can not be closed during building Typeface.
     *
     * @return A Typeface object
     */
    public Typeface createFromStream(final Context context, final InputStream inputStream) {
        // The stream is only read here. Closing it stays with the caller.
        final File tmpFile = TypefaceUtils.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {

            if (TypefaceUtils.copyToFile(tmpFile, inputStream)) {
                return Typeface.createFromFile(tmpFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Returns a cache key associated with a Typeface.
     *
     * Caller should not modify the typeface.
     *
     * @param typeface A typeface object
     * @return a cache key associated with a Typeface object. If the given Typeface is null, then returns 0.
     */
    public static long getNativeTypefaceId(final Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            // Reads a non-public Typeface field by reflection. The field name comes from the
            // string table.
            final Field declaredField = Typeface.class.getDeclaredField(StringTable.StringLookup.resolve(7723));
            declaredField.setAccessible(true);
            // Going through Number accepts the field whether it holds an int or a long.
            return ((Number) declaredField.get(typeface)).longValue();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(StringTable.StringLookup.resolve(7722), StringTable.StringLookup.resolve(7721), e);
            return 0L;
        }
    }

    /**
     * Add a new entry in the cache.
     *
     * @param typeface A typeface object, this must not be null
     * @param family A FontFamily object, this must not be null
     */
    public final void putInCache(final Typeface typeface, final FontResourceParser.FontFamilyEntry family) {
        final long typefaceId = getNativeTypefaceId(typeface);
        // 0 stands for no usable id and is never used as a key.
        if (typefaceId != 0) {
            cache.put(typefaceId, family);
        }
    }

    /**
     * Find the best font family matching to the requested style.
     *
     * @param allFonts A array of font entries to be queried
     * @param style A text style defined by {@link Typeface#NORMAL}, {@link Typeface#BOLD}, {@link Typeface#ITALIC}, or
     *              {@link Typeface#BOLD_ITALIC}.
     * @param scorer A font entry scorer to choose the best font.
     * @param <T> A font entry type.
     * @return an matching font entry
     */
    public static <T> T findBestFont(T[] allFonts, int style, FontScorer<T> scorer) {
        // Only the BOLD and ITALIC bits matter. BOLD_ITALIC asks for weight 700 and italic. NORMAL
        // asks for 400 and upright.
        final int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;

        return findBestMatch(allFonts, targetWeight, targetItalic, scorer);
    }

    /**
     * Find the best font for the style.
     *
     * @param allFonts an array of all of the fonts.
     * @param targetWeight an integer weight where 400 means normal and 700 means bold.
     */
    public static <T> T findBestMatch(T[] allFonts, int targetWeight, boolean targetItalic,
            FontScorer<T> scorer) {
        T result = null;
        int bestScore = Integer.MAX_VALUE;
        for (final T font : allFonts) {
            // Weight distance counts double and an italic mismatch adds 1, so any weight gap
            // outweighs slant. For target 700 upright, a 700 italic font scores 1 and beats a 600
            // upright font at 200.
            final int score = Math.abs(scorer.getWeight(font) - targetWeight) * 2
                    + (scorer.isItalic(font) == targetItalic ? 0 : 1);
            // The first font is always taken. Strict > keeps the earliest of equal scores, and an
            // empty array gives null.
            if (result == null || bestScore > score) {
                result = font;
                bestScore = score;
            }
        }
        return result;
    }

    /**
     * Finds the most suitable entry in family of fonts entries for the style.
     */
    public final FontResourceParser.FontFileEntry findBestEntry(FontResourceParser.FontFamilyEntry family, int style) {
        return (FontResourceParser.FontFileEntry)findBestFont(family.getEntries(), style, new FontScorer<FontResourceParser.FontFileEntry>() {
            @Override
            public int getWeight(FontResourceParser.FontFileEntry version) {
                return version.getWeight();
            }

            @Override
            public boolean isItalic(FontResourceParser.FontFileEntry version) {
                return version.isItalic();
            }
        });
    }

    /**
     * Finds the most suitable FontInfo in FontInfo array for the style.
     */
    public FontContract.FontInfo findBestFontInfo(FontContract.FontInfo[] fonts, int style) {
        return (FontContract.FontInfo)findBestFont(fonts, style, new FontScorer<FontContract.FontInfo>() {
            @Override
            public int getWeight(FontContract.FontInfo font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontContract.FontInfo font) {
                return font.isItalic();
            }
        });
    }

    /**
     * Lets one matching routine score both font entry types.
     */
    public interface FontScorer<T> {
        /** Returns the font weight */
        int getWeight(T font);
        /** Returns true if the font is italic */
        boolean isItalic(T font);
    }
}
