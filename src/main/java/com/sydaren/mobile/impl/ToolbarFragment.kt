package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.SydaRenMobile.R
import com.sydaren.mobile.ui.base.fragments.BaseFragment

/**
 * A screen with its own layout and a toolbar (id `toolbar`), which the screen sets up in
 * [onViewCreated] once the view exists.
 */
abstract class ToolbarFragment : BaseFragment() {

    lateinit var toolbar: Toolbar
        private set

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}
}
