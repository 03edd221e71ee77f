/*
 * True only for a final declaration whose kind is not an enum class.
 */
package com.sydaren.mobile.impl

fun isFinalNonEnum(classLike: Context2): Boolean =
    classLike.modality == Modality.FINAL && classLike.kind != ClassKind.ENUM_CLASS
