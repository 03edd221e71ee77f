/*
 * Declares Int-backed paging properties on ItemCountState and PageCountState, plus the key handles
 * and reflection descriptors that support them. The itemCount and pageCount extensions read and
 * write through stores looked up in PagingStateAccess, and the Ref objects expose these extensions
 * as property references owned by this file's class. Key handles pair those references with
 * converters bounded by RangeCatalog ranges. isFlagSet reads through the item-count handle, using
 * descriptor 6 from propertyRefs.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.KProperty

// JVM class generated for this file; owner of the property references declared for it
internal val pagingStateFileClass: Class<*> = object {}.javaClass.enclosingClass

// Property descriptors handed to the delegates, looked up by index
private val propertyRefs: Array<KProperty<*>> = run {
    // The first six descriptors share this name and differ only in their signature string; the
    // last three each have their own name.
    val sharedName = StringTable.StringDecoder.decode(17442)
    arrayOf<KProperty<*>>(
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17443), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17444), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17445), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17446), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17447), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, sharedName, StringTable.StringDecoder.decode(17448), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(17449), StringTable.StringDecoder.decode(17450), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(17451), StringTable.StringDecoder.decode(17452), 1),
        MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(17453), StringTable.StringDecoder.decode(17454), 1)
    )
}

/**
 * Each key gets a converter of its own over RangeSpecs.DEFAULT instead of sharing one instance.
 */
private val themeKey = KeyFactory.theme(ScreenshotConfigConverter(RangeSpecs.DEFAULT))
private val localeKey = KeyFactory.locale(ScreenshotConfigConverter(RangeSpecs.DEFAULT))
private val sizeKey = KeyFactory.size(ScreenshotConfigConverter(RangeSpecs.DEFAULT))
private val fontKey = KeyFactory.font(ScreenshotConfigConverter(RangeSpecs.DEFAULT))
private val colorKey = KeyFactory.color(ScreenshotConfigConverter(RangeSpecs.DEFAULT))
private val modeKey = KeyFactory.mode(ScreenshotConfigConverter(RangeSpecs.DEFAULT))

/**
 * Each handle combines a property reference with a converter whose bounds come from the matching
 * RangeCatalog range.
 */
private val itemCount = KeyHandle(ItemCountRef, createKey(RangeCatalog.itemRange()))
private val pageCount = KeyHandle(PageCountRef, createKey(RangeCatalog.pageCountRange()))
private val pageIndex = KeyHandle(PageIndexRef, createKey(RangeCatalog.pageIndexRange()))

/**
 * Copies the range's start and end and adds a fixed third argument of 1, so a range from 0 to 50
 * gives ScreenshotConfigConverter(0, 50, 1).
 */
fun createKey(range: RangeSpecs.Range): ScreenshotConfigConverter = ScreenshotConfigConverter(range.start, range.end, 1)

val ItemCountState.isFlagSet: Boolean
    get() = itemCount.getValue(this, propertyRefs[6])

internal var PageCountState.pageCount: Int
    get() = PagingStateAccess.pageStore(this).readPageCount()
    set(value) {
        PagingStateAccess.pageStore(this).writePageCount(value)
    }

internal var ItemCountState.itemCount: Int
    get() = PagingStateAccess.itemStore(this).readItemCount()
    set(value) {
        PagingStateAccess.itemStore(this).writeItemCount(value)
    }
