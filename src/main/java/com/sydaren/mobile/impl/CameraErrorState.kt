/*
 * A CameraResult that carries an optional error code; equality and hashCode depend only on
 * errorCode, so two states with the same code, or both null, compare equal, and a null code hashes
 * to 0.
 */
package com.sydaren.mobile.impl

class CameraErrorState(val errorCode: CameraErrorCode? = null) : CameraResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraErrorState) return false

        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        return errorCode.hashCode()
    }

    override fun toString(): String {
        return StringTable.StringLookup.decode(24727) + errorCode + ")"
    }

}
