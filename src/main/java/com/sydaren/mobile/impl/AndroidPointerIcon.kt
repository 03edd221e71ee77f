/*
 * Wraps an optional Android PointerIcon as a PointerIconType, and bases equality, hashing and the
 * text form only on that wrapped icon.
 */
package com.sydaren.mobile.impl

import android.view.PointerIcon

@Keep2
class AndroidPointerIcon : PointerIconType {
    @JvmField
    var pointerIcon: PointerIcon? = null;

    public fun getPointerIcon(): PointerIcon? {
        return this.pointerIcon;
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        // This needs the exact class, so subclass instances never compare equal, and a null
        // argument yields null here and returns false.
        if (AndroidPointerIcon::class.java != other?.javaClass) {
            return false;
        }
        val pointerIcon = other as AndroidPointerIcon;
        return this.pointerIcon == pointerIcon.pointerIcon;
    }

    public override fun hashCode(): Int {
        // A null icon hashes to 0, which keeps this consistent with equals treating two empty
        // wrappers as equal.
        return this.pointerIcon?.hashCode() ?: 0;
    }

    public override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=" + this.pointerIcon + ")";
    }
}
