package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A screen that inflates its layout [layoutId] and then binds its views in [bindViews]. */
abstract class BaseBindingFragment : Fragment() {

    abstract val layoutId: Int

    /** The title of the screen. */
    abstract fun getTitleRes(): Int

    abstract fun bindViews(view: View)

    abstract fun getScreenType(): CallViewContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }
}
