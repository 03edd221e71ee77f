/*
 * Holds the key, span, type and item lambdas for one interval of lazy-list content, exposing key
 * and type through Compose's Interval interface.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent

@OptIn(ExperimentalFoundationApi::class)
@Keep2
internal class LazyListItem(
    override val key: ((index: Int) -> Any)?,
    val span: Function2<*, *, *>,
    override val type: (index: Int) -> Any?,
    val item: Function4<*, *, *, *, *>
) : LazyLayoutIntervalContent.Interval
