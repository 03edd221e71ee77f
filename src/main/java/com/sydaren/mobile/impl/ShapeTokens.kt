/*
 * Groups corner-radius sizes and a font family for shared use. CornerRadii holds seven sp sizes,
 * with defaults running from 36 down to 12, and compares and hashes them field by field. shapes
 * pairs three font resources with matching weights.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.sydaren.mobile.AppResources

object ShapeTokens {
    /**
     * Built from every default, so huge is 36.sp and tiny is 12.sp.
     */
    val defaultRadii = CornerRadii()

    /**
     * Each size is a TextUnit in sp.
     */
    class CornerRadii(
        val huge: TextUnit = 36.sp,
        val extraLarge: TextUnit = 24.sp,
        val large: TextUnit = 20.sp,
        val medium: TextUnit = 18.sp,
        val small: TextUnit = 16.sp,
        val extraSmall: TextUnit = 14.sp,
        val tiny: TextUnit = 12.sp,
    ) {
        // All seven sizes must match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Anything that is not a CornerRadii, null included, is never equal; the smart cast
            // then makes the field reads below type-checked.
            if (other !is CornerRadii) return false
            if (huge != other.huge) return false
            if (extraLarge != other.extraLarge) return false
            if (large != other.large) return false
            if (medium != other.medium) return false
            if (small != other.small) return false
            if (extraSmall != other.extraSmall) return false
            if (tiny != other.tiny) return false
            return true
        }

        // Hashes the same seven fields, in the same order, so equal instances hash alike.
        override fun hashCode(): Int {
            // Starts from huge and folds in each later field as 31 * result + hash, with Int
            // overflow wrapping. Changing only tiny therefore shifts the result by exactly the
            // difference in tiny's hash.
            var result: Int = huge.hashCode()
            result = 31 * result + extraLarge.hashCode()
            result = 31 * result + large.hashCode()
            result = 31 * result + medium.hashCode()
            result = 31 * result + small.hashCode()
            result = 31 * result + extraSmall.hashCode()
            result = 31 * result + tiny.hashCode()
            return result
        }

        override fun toString(): String {
            // Each label comes from EncodedStrings.store under consecutive ids 19167 to 19173. One
            // label precedes each field in declaration order, and a closing parenthesis ends the
            // string.
            return EncodedStrings.store.decode(19167) + huge.toString() +
                    EncodedStrings.store.decode(19168) + extraLarge.toString() +
                    EncodedStrings.store.decode(19169) + large.toString() +
                    EncodedStrings.store.decode(19170) + medium.toString() +
                    EncodedStrings.store.decode(19171) + small.toString() +
                    EncodedStrings.store.decode(19172) + extraSmall.toString() +
                    EncodedStrings.store.decode(19173) + tiny.toString() +
                    ")"
        }
    }

    /**
     * Each font resource is paired with its own FontWeight.
     */
    val shapes = FontFamily(
        Font(AppResources.Fonts.bold, FontWeight.Bold),
        Font(AppResources.Fonts.regular, FontWeight.Normal),
        Font(AppResources.Fonts.semiBold, FontWeight.SemiBold),
    )
}
