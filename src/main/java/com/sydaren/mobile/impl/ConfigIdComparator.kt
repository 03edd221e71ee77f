/*
 * Orders index and config pairs by their integer index alone and ignores the config, which may be
 * null.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

object ConfigIdComparator : Comparator<Pair<Int, LTSPConfigurationResponse?>> {
    override fun compare(o1: Pair<Int, LTSPConfigurationResponse?>, o2: Pair<Int, LTSPConfigurationResponse?>): Int = compareValues(o1.first, o2.first)
}
