/*
 * Builds a static lookup table from each CLParser.TYPE ordinal to a fixed case number from 1 to 6,
 * filled once when the class loads and read-only by convention afterwards.
 */
package androidx.constraintlayout.core.parser;

/**
 * Maps each {@link CLParser.TYPE} ordinal to its case index for switching on the parser type.
 */
public class CLParserTypeSwitch {
    /**
     * Sized to the enum's constant count; any ordinal not assigned below keeps the default 0,
     * which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE = new int[CLParser.TYPE.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum throws
        // NoSuchFieldError for that entry alone, leaving it 0 while the rest still fill.
        try {
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.ARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.KEY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // TOKEN takes 6, the highest number, so assigned entries span 1 through 6.
            $SwitchMap$androidx$constraintlayout$core$parser$CLParser$TYPE[CLParser.TYPE.TOKEN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
