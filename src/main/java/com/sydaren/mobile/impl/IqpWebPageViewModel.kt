package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the IQP identification page: the identification and the page's address. */
data class IqpWebPageViewModel(val videoId: String, val address: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("videoId", videoId)
        putString("address", address)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = IqpWebPageViewModel(bundle.getString("videoId").orEmpty(), bundle.getString("address").orEmpty())
    }
}
