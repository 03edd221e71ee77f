/*
 * Carries up to four optional Integer values and turns them into an Android Bundle. The Builder's
 * public fields are set directly and build() copies them into an immutable instance; toBundle()
 * then writes only the values that are not null, each under its own key from StringTable, so an
 * unset value is missing from the bundle rather than stored as 0.
 */
package com.sydaren.mobile.impl;

import android.os.Bundle;

public final class QuadIntBundle
{
    public final Integer   firstValue;
    public final Integer   secondValue;
    public final Integer   thirdValue;
    public final Integer   fourthValue;

    public QuadIntBundle(Integer firstValue,
                                Integer secondValue,
                                Integer thirdValue,
                                Integer fourthValue)
    {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();

        // putInt takes an int, so each Integer is null-checked before it is unboxed; an instance
        // with all four null yields an empty Bundle, and getInt on a missing key returns its
        // default.
        if (this.firstValue != null)
            bundle.putInt(StringTable.StringLookup.get(25508), this.firstValue);


        if (this.secondValue != null)
            bundle.putInt(StringTable.StringLookup.get(25509), this.secondValue);

        if (this.thirdValue != null)
            bundle.putInt(StringTable.StringLookup.get(25510), this.thirdValue);

        if (this.fourthValue != null)
            bundle.putInt(StringTable.StringLookup.get(25511), this.fourthValue);

        return bundle;
    }


    public static final class Builder
    {
        public Integer   firstValue;
        public Integer   secondValue;
        public Integer   thirdValue;
        public Integer   fourthValue;

        public Builder()
        {
            super();
        }

        /**
         * Fields left unset stay null and are later skipped by toBundle(); build() does not reset
         * the builder, so it can build again with the same values.
         */
        public QuadIntBundle build()
        {
            return new QuadIntBundle(
                    this.firstValue,
                    this.secondValue,
                    this.thirdValue,
                    this.fourthValue);
        }
    }

}
