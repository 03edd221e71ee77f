/*
 * Produces an Integer by taking Interpolation.lerpInt over the context's start, end and fraction,
 * then adding the stored value as an offset.
 */
package com.sydaren.mobile.impl;

public class OffsetIntegerCalculation extends ValueProvider<Integer> {

    @Override
    public Integer calculate(ValueContext valueContext) {
        return Interpolation.lerpInt(
                (Integer) valueContext.getStart(),
                (Integer) valueContext.getEnd(),
                valueContext.getFraction()) + getCachedValue(valueContext).intValue();
    }

    public Integer getCachedValue(ValueContext valueContext) {
        Object value = this.value;
        // A missing offset fails at once with IllegalArgumentException; the valueContext argument
        // is not consulted.
        if (value == null) {
            throw new IllegalArgumentException(StringTable.StringLookup.lookup(0x8067));
        }

        return (Integer) value;
    }

}
