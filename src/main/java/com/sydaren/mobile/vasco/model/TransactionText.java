package com.sydaren.mobile.vasco.model;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.SydaRenMobile.R;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * No setters, so all values are fixed after construction.
 */
public class TransactionText implements Serializable {
    private boolean isBold;

    private boolean isItalic;

    private boolean isInverse;

    @ColorRes
    private int color;

    private String text;

    @Alignment
    private int textAlignement;

    public TransactionText(String text, boolean isBold, boolean isItalic, boolean isInverse,
                           @ColorRes int color, @Alignment int textAlignement) {
        this.text = text;
        this.isBold = isBold;
        this.isItalic = isItalic;
        this.isInverse = isInverse;
        this.color = color;
        this.textAlignement = textAlignement;
    }

    @Nullable
    @ColorRes
    public int getColor() {
        return color;
    }

    /**
     * Get the typeface of the text: the app font in bold and/or italic style as set for this text.
     *
     * @param context the context to get the typeface
     * @return the styled font, or the default typeface if it can't be created.
     */
    @NonNull
    public Typeface getTypeface(@NonNull Context context) {
        // Both flags give BOLD_ITALIC, neither gives NORMAL.
        int fontWeight = Typeface.NORMAL;

        if (isBold && isItalic)
            fontWeight = Typeface.BOLD_ITALIC;
        else if (isBold)
            fontWeight = Typeface.BOLD;
        else if (isItalic)
            fontWeight = Typeface.ITALIC;

        // Loads the font on every call; if getFont returns null, Typeface.create uses the default
        // family with the requested style.
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.sourcesanspro), fontWeight);
        if (typeface != null) {
            return typeface;
        } else {
            // This fallback drops the bold and italic styles.
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }

    public String getText() {
        return text;
    }

    @Alignment
    public int getTextAlignment() {
        return textAlignement;
    }

    /**
     * Returns true if the text is null, or has no characters, or only whitespace
     */
    public boolean isBlank() {
        // trim only strips characters up to U+0020, so other Unicode spaces count as content.
        return text == null || text.trim().isEmpty();
    }

    public boolean isInverse() {
        return isInverse;
    }

    /** A text gravity (android.view.Gravity). */
    public @interface Alignment {
    }
}
