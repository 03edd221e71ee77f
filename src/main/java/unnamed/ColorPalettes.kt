/*
 * Holds fixed color constants grouped into nested singleton objects, each value built once by
 * passing a hex literal to ColorUtil. Callers read them as properties such as
 * ColorPalettes.ShadesB.getTone6, and no value can be reassigned because each is a val. The JVM
 * initializes each nested object the first time it is touched, so its ColorUtil calls run at that
 * moment, in declaration order. No value refers to another, so the shuffled order of declarations
 * inside a group has no effect.
 */
package unnamed

import com.sydaren.mobile.impl.ColorUtil

/**
 * The outer object holds no values of its own and serves only as a namespace for the groups below.
 */
object ColorPalettes {
    /**
     * Unlike the other groups, these literals vary in the top byte as well as the low bytes. Top
     * bytes 0x0F, 0x1A, 0x80 and 0xFF each appear once with low 24 bits 000000 and once with
     * FFFFFF, while 0x00 appears only with FFFFFF, giving nine values.
     */
    object PaletteA {
        /**
         * fromInt is used only where the literal fits a signed Int. 0x1A000000 fits, but
         * 0x80000000 exceeds Int.MAX_VALUE in Kotlin, so every literal with top byte 0x80 or above
         * carries the L suffix and goes to fromLong.
         */
        val getTone5 = ColorUtil.fromInt(0x00FFFFFF)
        val getTone7 = ColorUtil.fromInt(0x1A000000)
        val getTone9 = ColorUtil.fromLong(0xFF000000L)
        val getTone8 = ColorUtil.fromLong(0x80000000L)
        val getTone6 = ColorUtil.fromInt(0x0F000000)
        val getTone3 = ColorUtil.fromInt(0x1AFFFFFF)
        val getTone1 = ColorUtil.fromLong(0xFFFFFFFFL)
        val getTone2 = ColorUtil.fromLong(0x80FFFFFFL)
        val getTone4 = ColorUtil.fromInt(0x0FFFFFFF)
    }

    /**
     * Like most groups below, this one holds getTone1 through getTone11, each with top byte 0xFF,
     * so every entry uses fromLong.
     */
    object ShadesB {
        val getTone2 = ColorUtil.fromLong(0xFFE0EFCDL)
        val getTone4 = ColorUtil.fromLong(0xFFA9D274L)
        val getTone1 = ColorUtil.fromLong(0xFFEFF6E4L)
        val getTone6 = ColorUtil.fromLong(0xFF72B41BL)
        val getTone8 = ColorUtil.fromLong(0xFF446C10L)
        val getTone10 = ColorUtil.fromLong(0xFF172405L)
        val getTone11 = ColorUtil.fromLong(0xFF0B1203L)
        val getTone3 = ColorUtil.fromLong(0xFFC5E0A0L)
        val getTone5 = ColorUtil.fromLong(0xFF8EC347L)
        val getTone7 = ColorUtil.fromLong(0xFF5B9016L)
        val getTone9 = ColorUtil.fromLong(0xFF2E480BL)
    }

    /**
     * There is no lookup by index here, so a tone is chosen only by naming its property.
     */
    object ShadesC {
        val getTone2 = ColorUtil.fromLong(0xFFEBFFF5L)
        val getTone4 = ColorUtil.fromLong(0xFFC2FFE0L)
        val getTone1 = ColorUtil.fromLong(0xFFF5FFFAL)
        val getTone6 = ColorUtil.fromLong(0xFF99FFCCL)
        val getTone8 = ColorUtil.fromLong(0xFF5C997AL)
        val getTone10 = ColorUtil.fromLong(0xFF0F1A14L)
        val getTone11 = ColorUtil.fromLong(0xFF1F3329L)
        val getTone3 = ColorUtil.fromLong(0xFFC7FFE3L)
        val getTone5 = ColorUtil.fromLong(0xFFADFFD6L)
        val getTone7 = ColorUtil.fromLong(0xFF7ACCA3L)
        val getTone9 = ColorUtil.fromLong(0xFF3D6652L)
    }

    /**
     * This is the only group running to getTone12. getTone1 and getTone12 repeat the literals of
     * PaletteA.getTone1 and PaletteA.getTone9, but each is built by its own ColorUtil call.
     */
    object HuesD {
        val getTone2 = ColorUtil.fromLong(0xFFF6F6F6L)
        val getTone3 = ColorUtil.fromLong(0xFFD9D9D9L)
        val getTone4 = ColorUtil.fromLong(0xFF848484L)
        val getTone6 = ColorUtil.fromLong(0xFF323232L)
        val getTone7 = ColorUtil.fromLong(0xFF252423L)
        val getTone8 = ColorUtil.fromLong(0xFF1E1E1EL)
        val getTone11 = ColorUtil.fromLong(0xFF050505L)
        val getTone1 = ColorUtil.fromLong(0xFFFFFFFFL)
        val getTone5 = ColorUtil.fromLong(0xFF5B5B5BL)
        val getTone9 = ColorUtil.fromLong(0xFF141414L)
        val getTone10 = ColorUtil.fromLong(0xFF0A0A0AL)
        val getTone12 = ColorUtil.fromLong(0xFF000000L)
    }

    /**
     * The declaration order here differs from the numbering. Callers read each tone by name, so
     * moving a line changes nothing they see.
     */
    object AccentsE {
        val getTone2 = ColorUtil.fromLong(0xFFFEDBCCL)
        val getTone4 = ColorUtil.fromLong(0xFFFC9366L)
        val getTone1 = ColorUtil.fromLong(0xFFFFEDE5L)
        val getTone6 = ColorUtil.fromLong(0xFFFA4B00L)
        val getTone8 = ColorUtil.fromLong(0xFF962D00L)
        val getTone11 = ColorUtil.fromLong(0xFF320F00L)
        val getTone10 = ColorUtil.fromLong(0xFF190800L)
        val getTone3 = ColorUtil.fromLong(0xFFFFC5ACL)
        val getTone5 = ColorUtil.fromLong(0xFFFB6F33L)
        val getTone7 = ColorUtil.fromLong(0xFFC83C00L)
        /**
         * This is the step darker than getTone8 (0xFF962D00). They are separate constants, so
         * editing one leaves the other unchanged.
         */
        val getTone9 = ColorUtil.fromLong(0xFF641E00L)
    }

    /**
     * Unlike every other group, these properties are named tone1 to tone10 without the get prefix
     * and are declared in numeric order. Switching a caller from another group to this one means
     * changing the property name as well as the object.
     */
    object GreysF {
        val tone1 = ColorUtil.fromLong(0xFFFDEEFBL)
        val tone2 = ColorUtil.fromLong(0xFFF8CCF3L)
        val tone3 = ColorUtil.fromLong(0xFFF5B3EEL)
        val tone4 = ColorUtil.fromLong(0xFFF090E6L)
        val tone5 = ColorUtil.fromLong(0xFFED7AE1L)
        val tone6 = ColorUtil.fromLong(0xFFE959D9L)
        val tone7 = ColorUtil.fromLong(0xFFD451C5L)
        val tone8 = ColorUtil.fromLong(0xFFA53F9AL)
        val tone9 = ColorUtil.fromLong(0xFF803177L)
        val tone10 = ColorUtil.fromLong(0xFF62255BL)
    }

    /**
     * This group follows the same eleven-tone layout as ShadesB, with every literal passed through
     * fromLong.
     */
    object TonesG {
        val getTone2 = ColorUtil.fromLong(0xFFF6D3D5L)
        val getTone4 = ColorUtil.fromLong(0xFFE57A81L)
        val getTone1 = ColorUtil.fromLong(0xFFFFEBECL)
        val getTone6 = ColorUtil.fromLong(0xFFD4222DL)
        val getTone8 = ColorUtil.fromLong(0xFF7F141BL)
        val getTone11 = ColorUtil.fromLong(0xFF2A0709L)
        val getTone10 = ColorUtil.fromLong(0xFF150305L)
        val getTone3 = ColorUtil.fromLong(0xFFFFBEC2L)
        val getTone5 = ColorUtil.fromLong(0xFFDD4E57L)
        val getTone7 = ColorUtil.fromLong(0xFFAA1B24L)
        val getTone9 = ColorUtil.fromLong(0xFF550E12L)
    }

    /**
     * getTone3 and getTone4 are declared before getTone1 here, which does not affect any value.
     */
    object BlueH {
        val getTone2 = ColorUtil.fromLong(0xFFD6EBFFL)
        val getTone3 = ColorUtil.fromLong(0xFFADD6FFL)
        val getTone4 = ColorUtil.fromLong(0xFF85C2FFL)
        val getTone1 = ColorUtil.fromLong(0xFFEAF5FFL)
        val getTone6 = ColorUtil.fromLong(0xFF3399FFL)
        val getTone8 = ColorUtil.fromLong(0xFF1F5E9DL)
        val getTone11 = ColorUtil.fromLong(0xFF0A233BL)
        val getTone10 = ColorUtil.fromLong(0xFF051423L)
        val getTone5 = ColorUtil.fromLong(0xFF5CADFFL)
        val getTone7 = ColorUtil.fromLong(0xFF297BCEL)
        val getTone9 = ColorUtil.fromLong(0xFF14406CL)
    }

    /**
     * Here getTone9 is declared before getTone3 and getTone10 comes last. Neither placement
     * matters, since no entry reads another.
     */
    object TonesI {
        val getTone2 = ColorUtil.fromLong(0xFFD3DBEAL)
        val getTone4 = ColorUtil.fromLong(0xFF9FB2D1L)
        val getTone1 = ColorUtil.fromLong(0xFFF1F4F8L)
        val getTone6 = ColorUtil.fromLong(0xFF708CBBL)
        val getTone8 = ColorUtil.fromLong(0xFF5A7096L)
        val getTone9 = ColorUtil.fromLong(0xFF435470L)
        val getTone11 = ColorUtil.fromLong(0xFF273141L)
        val getTone3 = ColorUtil.fromLong(0xFFBDCAE0L)
        val getTone5 = ColorUtil.fromLong(0xFF8DA3C9L)
        val getTone7 = ColorUtil.fromLong(0xFF657EA8L)
        val getTone10 = ColorUtil.fromLong(0xFF323F54L)
    }

    /**
     * This is the last group. A group added after it would also be initialized separately, on its
     * own first access.
     */
    object TonesJ {
        val getTone2 = ColorUtil.fromLong(0xFFD6D6FFL)
        val getTone4 = ColorUtil.fromLong(0xFF8585FFL)
        val getTone1 = ColorUtil.fromLong(0xFFF3F6FFL)
        val getTone6 = ColorUtil.fromLong(0xFF3333FFL)
        val getTone8 = ColorUtil.fromLong(0xFF1F1F9DL)
        val getTone9 = ColorUtil.fromLong(0xFF14146CL)
        val getTone11 = ColorUtil.fromLong(0xFF0A0A3BL)
        val getTone3 = ColorUtil.fromLong(0xFFADADFFL)
        val getTone5 = ColorUtil.fromLong(0xFF5C5CFFL)
        val getTone7 = ColorUtil.fromLong(0xFF2929CEL)
        val getTone10 = ColorUtil.fromLong(0xFF050523L)
    }


}
