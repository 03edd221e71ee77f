/*
 * Packs main-axis and cross-axis min/max values into a Long and supplies a wqf value for
 * composition, sharing one default instance when both inputs equal the defaults.
 * rememberConstraints wraps each branch in a composer.X/composer.R group and stores a new wqf with
 * composer.y only when one is needed.
 */
package com.sydaren.mobile.impl

fun packConstraints(
    isPrioritizing: Boolean,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
): Long {
    // The flag only selects the packer; both receive main min, main max, cross min and cross max
    // in that order.
    if (!isPrioritizing) {
        return ww3.a(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)
    }
    return uw3.b.b(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)
}

val DefaultConstraints: zwb =
    wqf(
        ko0.a.h(),
        io.a_4.l(),
    )

fun rememberConstraints(
    horizontalArrangement: ko0.e,
    verticalAlignment: io.c,
    composer: wp3,
    changed: Int,
): zwb {
    // eq3.o at entry and eq3.n at exit run only while eq3.k() is true.
    if (eq3.k()) {
        eq3.o(
            -837807694,
            changed,
            -1,
            StringTable.StringLookup.b(
                20715,
            ),
        )
    }
    val result: zwb
    // The default pair skips the stored slot and returns the shared DefaultConstraints instance.
    if (horizontalArrangement == ko0.a.h() && verticalAlignment == io.a_4.l()) {
        composer.X(-1073830487)
        composer.R()
        result = DefaultConstraints
    } else {
        composer.X(-1073779616)
        // The stored policy is rebuilt when either input changed or nothing is stored yet.
        val invalid =
            ((((changed and 0xe) xor 6) > 4 && composer.W(horizontalArrangement)) || (changed and 6) == 4) or
                ((((changed and 0x70) xor 0x30) > 32 && composer.W(verticalAlignment)) || (changed and 0x30) == 32)
        var remembered = composer.G()
        if (invalid || remembered == wp3.a_4.a()) {
            remembered = wqf(horizontalArrangement, verticalAlignment)
            composer.y(remembered)
        }
        result = remembered as wqf
        composer.R()
    }
    if (eq3.k()) {
        eq3.n()
    }
    return result
}
