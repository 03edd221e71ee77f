/*
 * Builds a table from string keys to 32-bit ARGB color ints, filled once in the static
 * initializer, and compiles three regular expressions when the class loads. All keys and pattern
 * sources come from the string pool. Several entries reuse the value of a key inserted earlier, so
 * the order of the puts matters.
 */
package com.sydaren.mobile.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Experimental
public final class ColorPalette {
    /**
     * Each pattern is compiled once during class initialization. An invalid expression would throw
     * PatternSyntaxException there, which the JVM reports as an ExceptionInInitializerError,
     * leaving the class unusable.
     */
    public static final Pattern firstColorPattern = Pattern.compile(StringPool.Table.decode(18488));
    public static final Pattern secondColorPattern = Pattern.compile(StringPool.Table.decode(18489));
    public static final Pattern thirdColorPattern = Pattern.compile(StringPool.Table.decode(18490));

    /**
     * The map is raw, so get returns Object and callers must cast to Integer, and an unknown key
     * gives null. The int literals are autoboxed on insertion. If two pool entries decode to the
     * same string, the later put replaces the earlier value.
     */
    public static final Map colorsByKey = new HashMap<>();

    static {
        // Each literal is packed as 0xAARRGGBB, and a top byte of FF means fully opaque. Because
        // such a literal sets the sign bit, the stored int is negative: 0xFF000000 is -16777216
        // and 0xFFFFFFFF is -1.
        colorsByKey.put(StringPool.Table.decode(18491), 0xFFF0F8FF);
        colorsByKey.put(StringPool.Table.decode(18492), 0xFFFAEBD7);
        colorsByKey.put(StringPool.Table.decode(18493), 0xFF00FFFF);
        colorsByKey.put(StringPool.Table.decode(18494), 0xFF7FFFD4);
        colorsByKey.put(StringPool.Table.decode(18495), 0xFFF0FFFF);
        colorsByKey.put(StringPool.Table.decode(18496), 0xFFF5F5DC);
        colorsByKey.put(StringPool.Table.decode(18497), 0xFFFFE4C4);
        // All three color bytes are zero here, so the value is alpha 255 with red, green and blue
        // each 0.
        colorsByKey.put(StringPool.Table.decode(18498), 0xFF000000);
        colorsByKey.put(StringPool.Table.decode(18499), 0xFFFFEBCD);
        colorsByKey.put(StringPool.Table.decode(18500), 0xFF0000FF);
        colorsByKey.put(StringPool.Table.decode(18501), 0xFF8A2BE2);
        colorsByKey.put(StringPool.Table.decode(18502), 0xFFA52A2A);
        colorsByKey.put(StringPool.Table.decode(18503), 0xFFDEB887);
        colorsByKey.put(StringPool.Table.decode(18504), 0xFF5F9EA0);
        colorsByKey.put(StringPool.Table.decode(18505), 0xFF7FFF00);
        // Hex digits in Java literals are case-insensitive, so 0xFFd2691e is the same int as
        // 0xFFD2691E. The mixed case elsewhere in the table does not change any value.
        colorsByKey.put(StringPool.Table.decode(18506), 0xFFd2691e);
        colorsByKey.put(StringPool.Table.decode(18507), 0xFFff7F50);
        colorsByKey.put(StringPool.Table.decode(18508), 0xFF6495ED);
        colorsByKey.put(StringPool.Table.decode(18509), 0xFFFFF8DC);
        colorsByKey.put(StringPool.Table.decode(18510), 0xFFDC143C);
        // Copies the boxed Integer already stored for a key that an earlier put inserted. This get
        // must run after that put; if it ran first, get would return null and the new key would
        // map to null.
        colorsByKey.put(StringPool.Table.decode(18511), colorsByKey.get(StringPool.Table.decode(18493)));
        colorsByKey.put(StringPool.Table.decode(18512), 0xFF00008B);
        colorsByKey.put(StringPool.Table.decode(18513), 0xFF008B8B);
        colorsByKey.put(StringPool.Table.decode(18514), 0xFFB8860B);
        colorsByKey.put(StringPool.Table.decode(18515), 0xFFA9A9A9);
        colorsByKey.put(StringPool.Table.decode(18516), 0xFF006400);
        // Same aliasing pattern: the value is read from a key put earlier in this block, so both
        // keys return the same Integer object.
        colorsByKey.put(StringPool.Table.decode(18517), colorsByKey.get(StringPool.Table.decode(18515)));
        colorsByKey.put(StringPool.Table.decode(18518), 0xFFBDB76B);
        colorsByKey.put(StringPool.Table.decode(18519), 0xFF8B008B);
        colorsByKey.put(StringPool.Table.decode(18520), 0xFF556B2F);
        colorsByKey.put(StringPool.Table.decode(18521), 0xFFFF8C00);
        colorsByKey.put(StringPool.Table.decode(18522), 0xFF9932CC);
        colorsByKey.put(StringPool.Table.decode(18523), 0xFF8B0000);
        colorsByKey.put(StringPool.Table.decode(18524), 0xFFE9967A);
        colorsByKey.put(StringPool.Table.decode(18525), 0xFF8FBC8F);
        colorsByKey.put(StringPool.Table.decode(18526), 0xFF483D8B);
        colorsByKey.put(StringPool.Table.decode(18527), 0xFF2F4F4F);
        // Aliases the entry put directly above; swapping these two lines would store null for this
        // key.
        colorsByKey.put(StringPool.Table.decode(18528), colorsByKey.get(StringPool.Table.decode(18527)));
        colorsByKey.put(StringPool.Table.decode(18529), 0xFF00CED1);
        colorsByKey.put(StringPool.Table.decode(18530), 0xFF9400D3);
        colorsByKey.put(StringPool.Table.decode(18531), 0xFFFF1493);
        colorsByKey.put(StringPool.Table.decode(18532), 0xFF00BFFF);
        colorsByKey.put(StringPool.Table.decode(18533), 0xFF696969);
        colorsByKey.put(StringPool.Table.decode(18534), colorsByKey.get(StringPool.Table.decode(18533)));
        colorsByKey.put(StringPool.Table.decode(18535), 0xFF1E90FF);
        colorsByKey.put(StringPool.Table.decode(18536), 0xFFB22222);
        colorsByKey.put(StringPool.Table.decode(18537), 0xFFFFFAF0);
        colorsByKey.put(StringPool.Table.decode(18538), 0xFF228B22);
        colorsByKey.put(StringPool.Table.decode(18539), 0xFFFF00FF);
        colorsByKey.put(StringPool.Table.decode(18540), 0xFFDCDCDC);
        colorsByKey.put(StringPool.Table.decode(18541), 0xFFF8F8FF);
        colorsByKey.put(StringPool.Table.decode(18542), 0xFFFFD700);
        colorsByKey.put(StringPool.Table.decode(18543), 0xFFDAA520);
        // Red, green and blue are each 0x80, which is 128 out of 255, at full alpha.
        colorsByKey.put(StringPool.Table.decode(18544), 0xFF808080);
        colorsByKey.put(StringPool.Table.decode(18545), 0xFF008000);
        colorsByKey.put(StringPool.Table.decode(18546), 0xFFADFF2F);
        // Aliases a key put several lines earlier rather than the one just above, so the
        // dependency is not always on the neighbouring line.
        colorsByKey.put(StringPool.Table.decode(18547), colorsByKey.get(StringPool.Table.decode(18544)));
        colorsByKey.put(StringPool.Table.decode(18548), 0xFFF0FFF0);
        colorsByKey.put(StringPool.Table.decode(18549), 0xFFFF69B4);
        colorsByKey.put(StringPool.Table.decode(18550), 0xFFCD5C5C);
        colorsByKey.put(StringPool.Table.decode(18551), 0xFF4B0082);
        colorsByKey.put(StringPool.Table.decode(18552), 0xFFFFFFF0);
        colorsByKey.put(StringPool.Table.decode(18553), 0xFFF0E68C);
        colorsByKey.put(StringPool.Table.decode(18554), 0xFFE6E6FA);
        colorsByKey.put(StringPool.Table.decode(18555), 0xFFFFF0F5);
        colorsByKey.put(StringPool.Table.decode(18556), 0xFF7CFC00);
        colorsByKey.put(StringPool.Table.decode(18557), 0xFFFFFACD);
        colorsByKey.put(StringPool.Table.decode(18558), 0xFFADD8E6);
        colorsByKey.put(StringPool.Table.decode(18559), 0xFFF08080);
        colorsByKey.put(StringPool.Table.decode(18560), 0xFFE0FFFF);
        colorsByKey.put(StringPool.Table.decode(18561), 0xFFFAFAD2);
        colorsByKey.put(StringPool.Table.decode(18562), 0xFFD3D3D3);
        colorsByKey.put(StringPool.Table.decode(18563), 0xFF90EE90);
        colorsByKey.put(StringPool.Table.decode(18564), colorsByKey.get(StringPool.Table.decode(18562)));
        colorsByKey.put(StringPool.Table.decode(18565), 0xFFFFB6C1);
        colorsByKey.put(StringPool.Table.decode(18566), 0xFFFFA07A);
        colorsByKey.put(StringPool.Table.decode(18567), 0xFF20B2AA);
        colorsByKey.put(StringPool.Table.decode(18568), 0xFF87CEFA);
        colorsByKey.put(StringPool.Table.decode(18569), 0xFF778899);
        colorsByKey.put(StringPool.Table.decode(18570), colorsByKey.get(StringPool.Table.decode(18569)));
        colorsByKey.put(StringPool.Table.decode(18571), 0xFFB0C4DE);
        colorsByKey.put(StringPool.Table.decode(18572), 0xFFFFFFE0);
        colorsByKey.put(StringPool.Table.decode(18573), 0xFF00FF00);
        colorsByKey.put(StringPool.Table.decode(18574), 0xFF32CD32);
        colorsByKey.put(StringPool.Table.decode(18575), 0xFFFAF0E6);
        // Aliases a key inserted much earlier in the block. Any reordering of the table must keep
        // that earlier put ahead of this one.
        colorsByKey.put(StringPool.Table.decode(18576), colorsByKey.get(StringPool.Table.decode(18539)));
        colorsByKey.put(StringPool.Table.decode(18577), 0xFF800000);
        colorsByKey.put(StringPool.Table.decode(18578), 0xFF66CDAA);
        colorsByKey.put(StringPool.Table.decode(18579), 0xFF0000CD);
        colorsByKey.put(StringPool.Table.decode(18580), 0xFFBA55D3);
        colorsByKey.put(StringPool.Table.decode(18581), 0xFF9370DB);
        colorsByKey.put(StringPool.Table.decode(18582), 0xFF3CB371);
        colorsByKey.put(StringPool.Table.decode(18583), 0xFF7B68EE);
        colorsByKey.put(StringPool.Table.decode(18584), 0xFF00FA9A);
        colorsByKey.put(StringPool.Table.decode(18585), 0xFF48D1CC);
        colorsByKey.put(StringPool.Table.decode(18586), 0xFFc71585);
        colorsByKey.put(StringPool.Table.decode(18587), 0xFF191970);
        colorsByKey.put(StringPool.Table.decode(18588), 0xFFF5FFFa);
        colorsByKey.put(StringPool.Table.decode(18589), 0xFFFFE4E1);
        colorsByKey.put(StringPool.Table.decode(18590), 0xFFFFE4B5);
        colorsByKey.put(StringPool.Table.decode(18591), 0xFFFFDEAD);
        colorsByKey.put(StringPool.Table.decode(18592), 0xFF000080);
        colorsByKey.put(StringPool.Table.decode(18593), 0xFFFDF5E6);
        colorsByKey.put(StringPool.Table.decode(18594), 0xFF808000);
        colorsByKey.put(StringPool.Table.decode(18595), 0xFF6B8E23);
        colorsByKey.put(StringPool.Table.decode(18596), 0xFFFFA500);
        colorsByKey.put(StringPool.Table.decode(18597), 0xFFFF4500);
        colorsByKey.put(StringPool.Table.decode(18598), 0xFFDA70D6);
        colorsByKey.put(StringPool.Table.decode(18599), 0xFFEEE8AA);
        colorsByKey.put(StringPool.Table.decode(18600), 0xFF98FB98);
        colorsByKey.put(StringPool.Table.decode(18601), 0xFFAFEEEE);
        colorsByKey.put(StringPool.Table.decode(18602), 0xFFDB7093);
        colorsByKey.put(StringPool.Table.decode(18603), 0xFFFFEFD5);
        colorsByKey.put(StringPool.Table.decode(18604), 0xFFFFDAB9);
        colorsByKey.put(StringPool.Table.decode(18605), 0xFFCD853F);
        colorsByKey.put(StringPool.Table.decode(18606), 0xFFFFC0CB);
        colorsByKey.put(StringPool.Table.decode(18607), 0xFFDDA0DD);
        colorsByKey.put(StringPool.Table.decode(18608), 0xFFB0E0E6);
        colorsByKey.put(StringPool.Table.decode(18609), 0xFF800080);
        colorsByKey.put(StringPool.Table.decode(18610), 0xFF663399);
        colorsByKey.put(StringPool.Table.decode(18611), 0xFFFF0000);
        colorsByKey.put(StringPool.Table.decode(18612), 0xFFBC8F8F);
        colorsByKey.put(StringPool.Table.decode(18613), 0xFF4169E1);
        colorsByKey.put(StringPool.Table.decode(18614), 0xFF8B4513);
        colorsByKey.put(StringPool.Table.decode(18615), 0xFFFA8072);
        colorsByKey.put(StringPool.Table.decode(18616), 0xFFF4A460);
        colorsByKey.put(StringPool.Table.decode(18617), 0xFF2E8B57);
        colorsByKey.put(StringPool.Table.decode(18618), 0xFFFff5EE);
        colorsByKey.put(StringPool.Table.decode(18619), 0xFFa0522d);
        colorsByKey.put(StringPool.Table.decode(18620), 0xFFC0C0C0);
        colorsByKey.put(StringPool.Table.decode(18621), 0xFF87CEEB);
        colorsByKey.put(StringPool.Table.decode(18622), 0xFF6A5ACD);
        colorsByKey.put(StringPool.Table.decode(18623), 0xFF708090);
        // A later put on the source key would not update this alias, which keeps the Integer read
        // here during initialization.
        colorsByKey.put(StringPool.Table.decode(18624), colorsByKey.get(StringPool.Table.decode(18623)));
        colorsByKey.put(StringPool.Table.decode(18625), 0xFFFFFAFa);
        colorsByKey.put(StringPool.Table.decode(18626), 0xFF00FF7F);
        colorsByKey.put(StringPool.Table.decode(18627), 0xFF4682B4);
        colorsByKey.put(StringPool.Table.decode(18628), 0xFFD2B48C);
        colorsByKey.put(StringPool.Table.decode(18629), 0xFF008080);
        colorsByKey.put(StringPool.Table.decode(18630), 0xFFD8BFD8);
        colorsByKey.put(StringPool.Table.decode(18631), 0xFFFF6347);
        // This is the only literal with a top byte of 00, so it is fully transparent and boxes to
        // Integer 0. Every other value in the table is negative because of its FF top byte.
        colorsByKey.put(StringPool.Table.decode(18632), 0x00000000);
        colorsByKey.put(StringPool.Table.decode(18633), 0xFF40E0D0);
        colorsByKey.put(StringPool.Table.decode(18634), 0xFFEE82EE);
        colorsByKey.put(StringPool.Table.decode(18635), 0xFFF5DEB3);
        // All four bytes are FF, so the stored int is -1.
        colorsByKey.put(StringPool.Table.decode(18636), 0xFFFFFFFF);
        colorsByKey.put(StringPool.Table.decode(18637), 0xFFF5F5F5);
        colorsByKey.put(StringPool.Table.decode(18638), 0xFFFFFF00);
        // The block ends here, and the map holds its final contents once class initialization
        // completes; nothing in this class adds to it afterwards.
        colorsByKey.put(StringPool.Table.decode(18639), 0xFF9ACD32);
    }
}
