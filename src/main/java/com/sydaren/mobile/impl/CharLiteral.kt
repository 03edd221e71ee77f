package com.sydaren.mobile.impl

class CharLiteral(value: Char) : ConstantValue<Char>(value) {
    override fun a(module: ModuleDescriptor): KotlinType {
        return module.builtIns.charType
    }

    override fun toString(): String {
        return java.lang.String.format("\\u%04X (\'%s\')", value.code, escapeChar(value) as Any?)
    }

    fun escapeChar(c: Char): String {
        return when (c) {
            '\n' -> StringLookup.get(36906)
            '\r' -> StringLookup.get(36904)
            '\t' -> StringLookup.get(36907)
            '\b' -> StringLookup.get(36908)
            '\u000c' -> StringLookup.get(36905)
            else -> if (isPrintable(c)) c.toString() else StringLookup.get(36903)
        }
    }

    /**
     * Rejects seven Character.getType categories; a char in any other category counts as printable
     * and escapeChar shows it as itself.
     */
    fun isPrintable(c: Char): Boolean {
        val type = Character.getType(c).toByte()
        return (type.toInt() != 0
                && type.toInt() != 13
                && type.toInt() != 14
                && type.toInt() != 15
                && type.toInt() != 16
                && type.toInt() != 18
                && type.toInt() != 19)
    }
}
