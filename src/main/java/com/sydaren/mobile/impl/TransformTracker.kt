/*
 * Caches a transform matrix that listener produces on demand, along with its inverse, and maps
 * points and rects through them. invalidate marks both as stale. getValues reruns listener into a
 * reused Matrix, copies it into baseValues and records whether it is the identity, and
 * getInverseValues inverts that into resultValues. Mapping skips the work when isIdentity is set.
 * A failed inversion makes inverse mapping return Offset.invalid() or an all-zero rect. listener,
 * baseValues and resultValues must be assigned before any call.
 */
package com.sydaren.mobile.impl

import android.graphics.Matrix

@Keep
class TransformTracker<T>{

  var matrixDirty: Boolean = false

  var matrix: Matrix? = null
  lateinit var listener: (T, Matrix) -> Unit
  lateinit var baseValues: FloatArray
  lateinit var resultValues: FloatArray
  var inverseDirty: Boolean = false
  var inverseValid: Boolean = false
  var isIdentity: Boolean = false

  fun getInverseValues(source: T): FloatArray? {
        val invTransformMatrix = resultValues
        if (inverseDirty) {
            // Calling getValues here also refreshes the forward matrix and isIdentity if they are
            // stale.
            inverseValid = MatrixInversion.invertTo(getValues(source), invTransformMatrix)
            inverseDirty = false
        }
        return if (inverseValid) {
            invTransformMatrix
        } else {
            null
        }
    }
     fun getValues(source: T): FloatArray {
        val matrixValues = baseValues
        if (matrixDirty) {
            val matrix = matrix ?: Matrix().also { matrix = it }
            listener(source, matrix)

            matrixValues.setFrom(matrix)
            matrixDirty = false

            isIdentity = matrixValues.isIdentityMatrix()
        }
        return matrixValues
    }
     fun invalidate() {
        matrixDirty = true
        inverseDirty = true
    }
     fun reset() {
        matrixDirty = false
        inverseDirty = false
        isIdentity = true
        // reset marks both caches as a valid identity without calling listener.
        inverseValid = true
        Mat4.setIdentity(baseValues)
        Mat4.setIdentity(resultValues)
    }
     fun mapPoint(source: T, localInput: Long): Long {
        val values = getValues(source)
        return if (isIdentity) {
            localInput
        } else {
            Mat4.transformPoint(values, localInput)
        }
    }
     fun mapRect(source:T, localRect: MutableRect) {
        val values = getValues(source)
        if (!isIdentity) {
            Mat4.transformRect(values, localRect)
        }
    }

     fun mapPointInverse(source:T, localInput: Long): Long {
        val inverse = getInverseValues(source) ?: return Offset.invalid()
        // isIdentity here reflects the getValues call that getInverseValues made when the inverse
        // was stale.
        return if (isIdentity) {
            localInput
        } else {
            Mat4.transformPoint(inverse, localInput)
        }
    }
     fun mapRectInverse(source: T, localRect: MutableRect) {
        val inverse = getInverseValues(source) ?: run {
            localRect.set(0f, 0f, 0f, 0f)
            return
        }

        if (!isIdentity) {
            Mat4.transformRect(inverse, localRect)
        }
    }
}
