/*
 * Wraps text with Unicode direction marks and embedding controls so it displays correctly inside a
 * surrounding left-to-right or right-to-left context. A formatter holds its context direction, a
 * flags word and a direction heuristic; FormatterBuilder fills these from the default locale and
 * returns one of two shared instances when flags and heuristic are the defaults. wrapSequence asks
 * the heuristic for the direction of the whole text, then uses DirectionEstimator, a cursor-based
 * scanner over each character's directionality, to find the entry and exit directions that decide
 * which marks go before and after the text.
 */
package com.sydaren.mobile.impl;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class TextDirectionFormatter
{
    /**
     * U+200E and U+200F are the Unicode left-to-right and right-to-left marks; they have no width
     * and only steer the direction of nearby neutral characters.
     */
    public static final String  LRM_MARK               = Character.toString(
            '\u200e');
    public static final String  RLM_MARK               = Character.toString(
            '\u200f');
    public static final DirectionHeuristic DEFAULT_HEURISTIC        =
            DirectionHeuristics.DEFAULT;

    /**
     * Bit tested by isStereoResetEnabled; when it is set, wrapSequence also puts a mark before the
     * text, not only after it. Both shared instances and the builder defaults use it.
     */
    private static final int                      FLAG_STEREO_RESET      = 2;
    /**
     * Shared defaults for each context direction; FormatterBuilder.build returns these instead of
     * allocating when its settings match.
     */
    public static final TextDirectionFormatter LTR_INSTANCE =
            new TextDirectionFormatter(
                    false,
                    FLAG_STEREO_RESET,
                    DEFAULT_HEURISTIC);
    public static final TextDirectionFormatter RTL_INSTANCE =
            new TextDirectionFormatter(
                    true,
                    FLAG_STEREO_RESET,
                    DEFAULT_HEURISTIC);

    public final boolean                         isRtlContext;
    public final int                             flags;
    public final DirectionHeuristic heuristic;

    /**
     * The public fields can be changed after construction; setDefaults resets all three at once
     * from a single direction flag.
     */
    public static final class FormatterBuilder
    {
        public boolean                       isRtl;
        public int                           flags;
        public DirectionHeuristic heuristic;

        public FormatterBuilder()
        {
            // The context direction is read from Locale.getDefault() here, so a later locale
            // change does not affect an existing builder.
            this.setDefaults(TextDirectionFormatter.isRtlLocale(Locale.getDefault()));
        }

        public TextDirectionFormatter build()
        {
            // heuristic is compared by reference, so only the exact DEFAULT_HEURISTIC object
            // qualifies; any other flags value, for example 0, makes a new formatter.
            return this.flags == FLAG_STEREO_RESET
                    && this.heuristic == DEFAULT_HEURISTIC
                            ? getInstance(this.isRtl)
                            : new TextDirectionFormatter(
                                    this.isRtl,
                                    this.flags,
                                    this.heuristic);
        }

        public final void setDefaults(boolean isRtl)
        {
            this.isRtl = isRtl;
            this.heuristic = DEFAULT_HEURISTIC;
            this.flags = FLAG_STEREO_RESET;
        }

        public static TextDirectionFormatter getInstance(boolean isRtl)
        {
            return isRtl
                    ? TextDirectionFormatter.RTL_INSTANCE
                    : TextDirectionFormatter.LTR_INSTANCE;
        }
    }

    // Estimates direction as -1 (left-to-right), 1 (right-to-left) or 0 (unknown).
    public static class DirectionEstimator
    {
        /**
         * Caches Character.getDirectionality for char values below 0x700, filled once when the
         * class loads; getDirectionality reads it for that range and calls Character directly
         * above it.
         */
        public static final byte[] DIRECTIONALITY_TABLE    = new byte[0x700];

        static
        {
            for (int i = 0; i < DIRECTIONALITY_TABLE.length; ++i)
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }

        public final CharSequence  text;
        public final boolean       isHtml;
        public final int           length;
        /**
         * Cursor shared by the scanning methods: nextDirectionality moves it forward,
         * previousDirectionality moves it back, and each entry method resets it first, so one
         * estimator can run both scans in turn.
         */
        public int                 pos;
        public char                lastChar;

        public DirectionEstimator(CharSequence text, boolean isHtml)
        {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }

        /**
         * Finds the direction the text starts in: the first strong character outside any embedding
         * decides. Embedding and override controls raise nesting and record their direction, and a
         * PDF lowers it. For "abc" the first char returns -1; for " 123" every char is neutral or
         * a digit at level 0, so the loop reaches the end and 0 is returned.
         */
        public int getEntryDirectionality()
        {
            this.pos = 0;
            int firstNonEmptyLevel = 0;
            int embeddingDirection = 0;
            int nesting = 0;

            while (this.pos < this.length && firstNonEmptyLevel == 0)
            {
                switch (this.nextDirectionality())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (nesting == 0)
                            return -1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (nesting == 0)
                            return 1;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        // Boundary-neutral chars skip the level update below, so the scan does not
                        // see them.
                        continue;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        ++nesting;
                        embeddingDirection = -1;
                        continue;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        ++nesting;
                        embeddingDirection = 1;
                        continue;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        --nesting;
                        embeddingDirection = 0;
                        continue;
                    default:
                        break;
                }

                // Reached for any char at a nonzero nesting, strong or not, and for non-strong
                // chars at level 0; a nonzero value ends the loop because the first visible
                // content lies inside an embedding.
                firstNonEmptyLevel = nesting;
            }

            // Zero means the text ended with no strong char at level 0 and no content inside an
            // embedding.
            if (firstNonEmptyLevel == 0)
                return 0;
            // The last control seen set this and no PDF cleared it, so it gives the entry
            // direction: for 0x202B followed by a space, nesting becomes 1, the space sets the
            // level to 1, and 1 is returned.
            if (embeddingDirection != 0)
                return embeddingDirection;

            // After a PDF cleared embeddingDirection, walk back from the cursor to the control
            // that opened the level where content was found, adjusting nesting in reverse as
            // controls are passed.
            while (this.pos > 0)
            {
                switch (this.previousDirectionality())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyLevel == nesting)
                            return -1;
                        --nesting;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyLevel == nesting)
                            return 1;
                        --nesting;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++nesting;
                        break;
                    default:
                        break;
                }
            }

            return 0;
        }

        /**
         * Mirror of the entry scan, run from the end: the last strong char at level 0 decides, and
         * inside an embedding the control that opens the innermost level holding content gives the
         * direction. For 0x202A, 'x', 0x202C, the PDF raises nesting to 1, 'x' records level 1,
         * and the 0x202A at that level returns -1.
         */
        public int getExitDirectionality()
        {
            this.pos = this.length;
            int nesting = 0;
            int lastNonEmptyLevel = 0;

            while (this.pos > 0)
            {
                switch (this.previousDirectionality())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (nesting == 0)
                            return -1;
                        if (lastNonEmptyLevel == 0)
                            lastNonEmptyLevel = nesting;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (nesting == 0)
                            return 1;
                        if (lastNonEmptyLevel == 0)
                            lastNonEmptyLevel = nesting;
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (lastNonEmptyLevel == nesting)
                            return -1;
                        --nesting;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmptyLevel == nesting)
                            return 1;
                        --nesting;
                        break;
                    // When walking backward, a PDF opens an embedding, so nesting goes up rather
                    // than down.
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++nesting;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    default:
                        if (lastNonEmptyLevel == 0)
                            lastNonEmptyLevel = nesting;
                        break;
                }
            }

            return 0;
        }

        /**
         * Reads one code point forward and moves pos past it: two chars for a valid surrogate
         * pair, one otherwise. The caller must keep pos below length, as the scan loops do.
         */
        public byte nextDirectionality()
        {
            byte dir = 0;
            this.lastChar = this.text.charAt(this.pos);
            if (Character.isHighSurrogate(this.lastChar))
            {
                dir = Character.getDirectionality(Character.codePointAt(
                        this.text,
                        this.pos));
                this.pos += Character.charCount(Character.codePointAt(
                        this.text,
                        this.pos));
            }
            else
            {
                this.pos++;
                dir = getDirectionality(this.lastChar);
                // Tag and entity skipping applies only when the estimator was built with isHtml
                // true; the static helpers in this class pass false.
                if (this.isHtml)
                {
                    if (this.lastChar == '<')
                    {
                        dir = this.skipTagForward();
                    }
                    else if (this.lastChar == '&')
                    {
                        dir = this.skipEntityForward();
                    }
                }
            }

            return dir;
        }

        /**
         * Backward counterpart: reads the code point that ends at pos - 1 and moves pos to its
         * start, so pos must be above 0.
         */
        public byte previousDirectionality()
        {
            byte dir = 0;
            this.lastChar = this.text.charAt(this.pos - 1);
            if (Character.isLowSurrogate(this.lastChar))
            {
                dir = Character.getDirectionality(Character.codePointBefore(
                        this.text,
                        this.pos));
                this.pos -= Character.charCount(Character.codePointBefore(
                        this.text,
                        this.pos));
            }
            else
            {
                this.pos--;
                dir = getDirectionality(this.lastChar);
                if (this.isHtml)
                {
                    if (this.lastChar == '>')
                    {
                        dir = this.skipTagBackward();
                    }
                    else if (this.lastChar == ';')
                    {
                        dir = this.skipEntityBackward();
                    }
                }
            }

            return dir;
        }

        /**
         * Table lookup for the low range and library lookup above it; both give the same byte.
         */
        public static byte getDirectionality(char c)
        {
            return
                    c < DIRECTIONALITY_TABLE.length
                            ? DIRECTIONALITY_TABLE[c]
                            : Character.getDirectionality(c);
        }

        /**
         * Called with pos just after '<'. A complete tag up to '>' counts as one whitespace char
         * and pos ends after it, as with "<b>" in "<b>x"; with no closing '>', as in "a < b", pos
         * is restored and the '<' alone counts as a neutral.
         */
        public final byte skipTagForward()
        {
            int initialPos = this.pos;

            while (this.pos < this.length)
            {
                CharSequence charSequence = this.text;
                this.pos++;
                this.lastChar = charSequence.charAt(this.pos - 1);
                if (this.lastChar == '>')
                    return Character.DIRECTIONALITY_WHITESPACE;
                // A '>' inside quotes does not end the tag; an unclosed quote runs to the end of
                // the text, which leads to the restore below.
                if (this.lastChar == '"' || this.lastChar == '\'')
                {
                    char lchar = this.lastChar;

                    do
                    {
                        if (this.pos >= this.length)
                            break;

                        CharSequence chrsq = this.text;
                        this.pos++;
                        this.lastChar = chrsq.charAt(this.pos - 1);
                    }
                    while (this.lastChar != lchar);
                }
            }

            this.pos = initialPos;
            this.lastChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Called with pos on a '>' just read. Reaching '<' treats the tag as whitespace and leaves
         * pos on the '<'; meeting another '>' first, or the start of the text, restores pos and
         * returns the '>' as a neutral.
         */
        public final byte skipTagBackward()
        {
            int initialPos = this.pos;

            while (this.pos > 0)
            {
                CharSequence charSequence = this.text;
                this.pos--;
                this.lastChar = charSequence.charAt(this.pos);
                if (this.lastChar == '<')
                    return
                            Character.DIRECTIONALITY_WHITESPACE;
                if (this.lastChar == '>')
                    break;
                
                if (this.lastChar == '"' || this.lastChar == '\'')
                {
                    char lchar = this.lastChar;

                    do
                    {
                        if (this.pos <= 0)
                            break;

                        CharSequence chrsq = this.text;
                        this.pos--;
                        this.lastChar = chrsq.charAt(this.pos);
                    }
                    while (this.lastChar != lchar);
                }
            }

            this.pos = initialPos;
            this.lastChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Consumes through the next ';' and reports whitespace; unlike the other skip methods it
         * does not restore pos, so an '&' with no later ';' consumes the rest of the text.
         */
        public final byte skipEntityForward()
        {
            while (this.pos < this.length)
            {
                CharSequence charSequence = this.text;
                this.pos++;
                if ((this.lastChar = charSequence.charAt(this.pos - 1)) == ';')
                    break;
            }

            return Character.DIRECTIONALITY_WHITESPACE;
        }

        /**
         * Called with pos on ';'. Finding '&' first makes the entity whitespace; another ';' or
         * the start of the text restores pos and counts the ';' as a neutral.
         */
        public final byte skipEntityBackward()
        {
            int initialPos = this.pos;

            while (this.pos > 0)
            {
                CharSequence charSequence = this.text;
                this.pos--;
                this.lastChar = charSequence.charAt(this.pos);
                if (this.lastChar == '&')
                    return
                            Character.DIRECTIONALITY_WHITESPACE;
                if (this.lastChar == ';')
                    break;
            }

            this.pos = initialPos;
            this.lastChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }
    }

    public TextDirectionFormatter(boolean isRtlContext, int flags, DirectionHeuristic heuristic)
    {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    public boolean isStereoResetEnabled()
    {
        return (this.flags & FLAG_STEREO_RESET) != 0;
    }

    /**
     * Uses the default locale's direction with default settings, so it returns LTR_INSTANCE or
     * RTL_INSTANCE rather than a new object.
     */
    public static TextDirectionFormatter newInstance()
    {
        return new FormatterBuilder().build();
    }

    // layout direction 1 is right-to-left
    public static boolean isRtlLocale(Locale locale)
    {
        return LocaleUtils.layoutDirection(locale) == 1;
    }

    /**
     * Chooses the mark wrapSequence puts before the text, based on how the text starts. In an LTR
     * context it returns LRM when the heuristic or the entry scan reports RTL; in an RTL context
     * it returns RLM when the heuristic reports not-RTL or the entry scan reports LTR; otherwise
     * it returns an empty string.
     */
    public final String getTrailingMarkOrEmpty(CharSequence str, DirectionHeuristic heuristic)
    {
        boolean isRtl = heuristic.isRtl(
                str,
                0,
                str.length());
        if (!this.isRtlContext
                && (isRtl || getEntryDirectionality(str) == 1))
        {
            return LRM_MARK;
        }

        return (this.isRtlContext
                && (!isRtl || getEntryDirectionality(str) == -1))
                        ? RLM_MARK
                        : "";
    }

    /**
     * Makes the same decision from the exit scan, giving the mark placed after the text; the
     * no-mark case returns a StringTable lookup instead of a literal.
     */
    public final String getTrailingMark(CharSequence str, DirectionHeuristic heuristic)
    {
        boolean isRtl = heuristic.isRtl(
                str,
                0,
                str.length());
        if (!this.isRtlContext
                && (isRtl || getExitDirectionality(str) == 1))
        {
            return LRM_MARK;
        }

        return (this.isRtlContext
                && (!isRtl || getExitDirectionality(str) == -1))
                        ? RLM_MARK
                        : StringTable.StringLookup.get(25516);
    }

    /**
     * Each call builds a new non-HTML estimator, so no cursor state carries over between calls.
     */
    public static int getEntryDirectionality(CharSequence str)
    {
        return
                new DirectionEstimator(
                        str,
                        false).getEntryDirectionality();
    }

    public static int getExitDirectionality(CharSequence str)
    {
        return
                new DirectionEstimator(
                        str,
                        false).getExitDirectionality();
    }

    /**
     * Uses the formatter's own heuristic and always requests marks; unicodeWrap below does the
     * same for any CharSequence.
     */
    public String unicodeWrapString(String str)
    {
        return wrapString(
                str,
                this.heuristic,
                true);
    }

    public CharSequence unicodeWrap(CharSequence str)
    {
        return wrapSequence(
                str,
                this.heuristic,
                true);
    }

    public String wrapString(String str, DirectionHeuristic heuristic, boolean defaultMark)
    {
        if (str == null)
            return null;

        return wrapSequence(str, heuristic, defaultMark).toString();
    }

    /**
     * Builds the result in up to three parts: an optional leading mark, the text itself (inside
     * embedding controls when its direction differs from the context), and an optional trailing
     * mark. For example, RTL_INSTANCE with "abc" that the heuristic reports as LTR gives RLM from
     * the entry scan (-1), then 0x202A, "abc", 0x202C, then RLM from the exit scan.
     */
    public CharSequence wrapSequence(
            CharSequence str,
            DirectionHeuristic heuristic,
            boolean defaultMark)
    {
        if (str == null)
            return null;

        boolean isRtl = heuristic.isRtl(
                str,
                0,
                str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The leading mark needs both the stereo-reset flag and defaultMark; the heuristic passed
        // on is the RTL or LTR constant chosen from isRtl, not the formatter's own.
        if (this.isStereoResetEnabled() && defaultMark)
        {
            result
                    .append(this.getTrailingMarkOrEmpty(str, isRtl
                            ?
                            DirectionHeuristics.RTL
                            :
                            DirectionHeuristics.LTR));
        }

        // 0x202B opens a right-to-left embedding and 0x202A a left-to-right one, and 0x202C closes
        // it, so the text keeps its own direction inside a context that differs from it.
        if (isRtl != this.isRtlContext)
        {
            result.append((char)(isRtl
                    ? 0x202B
                    : 0x202A));

            result.append(str);
            result.append((char) 0x202C);
        }
        else
        {
            result.append(str);
        }

        // Appended whenever defaultMark is true, whether or not the stereo-reset flag is set.
        if (defaultMark)
        {
            result.append(this.getTrailingMark(
                    str,
                    isRtl
                            ? DirectionHeuristics.RTL
                            : DirectionHeuristics.LTR));
        }

        return result;
    }
}
