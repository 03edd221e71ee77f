/*
 * Holds eight string constants in a companion object, all computed once when the companion is
 * first initialized. Six are built locally. Each of those maps its own four-element int table
 * through a fixed mix of xor, shifts and offsets, truncates every result with toByte, and decodes
 * the bytes with the platform default charset. The last two come from ValueSource calls, so those
 * calls run during the same initialization.
 */
package com.sydaren.mobile.impl

interface AllocationMode {
    companion object {
        val xorOffsetValue: String
        val xorMaskedValue: String
        val indexOffsetValue: String
        val rotatedValue: String
        val doubleXorValue: String
        val subtractedValue: String
        val primarySourceValue: String
        val secondarySourceValue: String

        // Each value is assembled from an encoded code table.
        init {
            // Each byte is (code + index) xor 63, minus 325, and toByte keeps only the low eight
            // bits.
            xorOffsetValue = intArrayOf(74, 73, 72, 70).let { codes ->
                ByteArray(codes.size) { index ->
                    ((
                            (codes[index] + index) xor 63) - 325).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            // Xoring with index twice cancels out, so each byte is just code minus 11.
            xorMaskedValue = intArrayOf(59, 59, 59, 61).let { codes ->
                ByteArray(codes.size) { index ->
                    ((
                            (codes[index] - 11) xor index xor index)).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            indexOffsetValue = intArrayOf(23, 24, 25, 29).let { codes ->
                ByteArray(codes.size) { index ->
                    ((
                            ((codes[index] - index)) + 25)).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            // The masked code is shifted right by one and or-ed with code shl 7. The final and
            // 0xff keeps only the bit carried in from the left shift, which rotates the low byte
            // right by one. Then 8 is added.
            rotatedValue = intArrayOf(80, 80, 80, 88).let { codes ->
                ByteArray(codes.size) { index ->
                    (
                            (
                                    ((codes[index] shl 7) or (codes[index] and 0xFF shr 1) and 0xff) + 8)).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            doubleXorValue = intArrayOf(101, 101, 101, 90).let { codes ->
                ByteArray(codes.size) { index ->
                    ((
                            (((((codes[index] xor 68)) + 157) xor 142)))).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            // Subtracting and then adding index cancels out, leaving code minus 169.
            subtractedValue = intArrayOf(217, 217, 217, 223).let { codes ->
                ByteArray(codes.size) { index ->
                    (
                            ((codes[index] - 169) - index + index)).toByte()
                }.let { bytes ->
                    String(bytes)
                }
            }
            // These two values are read from ValueSource rather than decoded from a local table.
            primarySourceValue = ValueSource.primary()
            secondarySourceValue = ValueSource.secondary()
        }
    }
}
