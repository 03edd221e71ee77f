/*
 * Lends a bounded set of child PageViews to pages. obtainPage returns the page's current view,
 * else one freed by recycle, else a new view, else it takes the view at nextIndex away from that
 * view's current page. The group measures 0 by 0 and stops layout requests, so the children sit in
 * the tree without it taking space.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.view.ViewGroup

/**
 * A View pool that creates a limited set of [PageView]s, adds them to the view tree,
 * and assigns and recycles them for pages.
 */
@SerializableMarker2
class ViewPool(context: Context) : ViewGroup(context) {

    val poolSize = 5
    val pages: MutableList<PageView> = mutableListOf()
    val available: MutableList<PageView> = mutableListOf()
    val assignments: PageMap =
        PageMap()
    var nextIndex = 0

    init {
        // initialize the pool with one page
        clipChildren = false;
        PageView(context).also {
            addView(it)

            pages.add(it)
            available.add(it)
        }
        nextIndex = 1
        setTag(ColorSchemeKeys.Ids.poolMarker, true)
    }

    fun recycle(page: Callback2) {
        // The page is notified even when it holds no view; only an assigned view is reset and
        // returned to available.
        page.notifyChanged()
        assignments.viewFor(page)?.let { pageView ->
            pageView.reset()
            assignments.remove(page)
            available.add(pageView)
        }
    }

    fun obtainPage(page: Callback2): PageView{

        assignments.viewFor(page)?.let { return it }

        CollectionUtils.takeFirstOrNull(available)
            ?.let {
                assignments.put(page, it)
                return it
            }

        return if(nextIndex > CollectionUtils.lastIndex(pages)){
            PageView(context).also {
                addView(it)
                pages.add(it)
            }
        } else {
            pages[nextIndex].let {
                // A taken view's old page is notified and unassigned before the view is reset for
                // the new page.
                assignments.pageFor(it)?.let { oldPage ->
                    oldPage.notifyChanged()
                    assignments.remove(oldPage)

                    it.reset()
                }
                it
            }
        }.also {
            // Starting from one view, calls with nothing available create views at indexes 1 to 4;
            // after the fourth, nextIndex wraps to 0, and later calls take pages[0] onward.
            if(nextIndex<poolSize-1){
                nextIndex++
            }
            else{
                nextIndex = 0
            }
            assignments.put(page, it)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun requestLayout() {}
}
