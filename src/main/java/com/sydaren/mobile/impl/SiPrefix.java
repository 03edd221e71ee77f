/*
 * Lists the SI prefixes from yotta down to yocto, with one standing for no prefix in the middle.
 */
package com.sydaren.mobile.impl;

public enum SiPrefix {
    yotta,
    zetta,
    exa,
    peta,
    tera,
    giga,
    mega,
    kilo,
    hecto,
    deca,
    one,
    deci,
    centi,
    milli,
    micro,
    nano,
    pico,
    femto,
    atto,
    zepto,
    yocto;

    /**
     * Returns a fresh 21-element array in declaration order on each call, so a caller may change
     * it without affecting anyone else.
     */
    public static SiPrefix[] allPrefixes() {
        return new SiPrefix[]{yotta, zetta, exa, peta,
                tera, giga, mega, kilo, hecto, deca,
                one,
                deci, centi, milli, micro, nano,
                pico, femto, atto, zepto, yocto};
    }
}
