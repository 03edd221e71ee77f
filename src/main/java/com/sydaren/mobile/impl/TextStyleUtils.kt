/*
 * Builds, interpolates and direction-resolves text style values by delegating to s20, iph, srd and
 * soi.
 */
package com.sydaren.mobile.impl

object TextStyleUtils {
    fun createSpanStyle(platformSpanStyle: u5e?, platformParagraphStyle: h5e?): d6e? {
        return when {
            // Null only when both inputs are null; otherwise s20.a gets both, one possibly null.
            platformSpanStyle == null && platformParagraphStyle == null -> null
            else -> s20.a(
                platformSpanStyle,
                platformParagraphStyle
            )
        }
    }

    /**
     * Gives the same result as createSpanStyle.
     */
    fun createParagraphStyle(platformSpanStyle: u5e?, platformParagraphStyle: h5e?): d6e? {
        return createSpanStyle(platformSpanStyle, platformParagraphStyle)
    }

    /**
     * Each part is blended separately at the same fraction: P() via iph.d, O() via srd.b.
     */
    fun interpolateStyle(start: f3j, stop: f3j, fraction: Float): f3j {
        return f3j(
                iph.d(start.P(), stop.P(), fraction),
                srd.b(start.O(), stop.O(), fraction)
        )
    }

    fun applyDirection(style: f3j, direction: kda): f3j {
        return f3j(iph.j(style.A()), srd.e(style.x(), direction), style.y())
    }

    fun resolveTextDirection(layoutDirection: kda, textDirection: Int): Int {
        // Only textDirection values matching soi.b.a() or soi.b.f() depend on layoutDirection; any
        // other value is returned unchanged.
        return if (soi.j(textDirection, soi.b.a())) {
            when (layoutDirection) {
                kda.Ltr -> soi.b.b()
                kda.Rtl -> soi.b.c()
            }
        } else if (soi.j(textDirection, soi.b.f())) {
            when (layoutDirection) {
                kda.Ltr -> soi.b.d()
                kda.Rtl -> soi.b.e()
            }
        } else {
            textDirection
        }
    }
}
