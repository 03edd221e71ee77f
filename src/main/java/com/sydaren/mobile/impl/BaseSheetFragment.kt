/*
 * Builds a sheet-style fragment from a shared frame layout. onCreateView inflates the frame and
 * fills its content container, either with the view from createCustomContent or with the subclass
 * layout from getLayoutRes. It then runs bindViews, initContent and setupBottomSheet in that
 * order, so anything touching toolbar, titleView or actionButton must come after bindViews. The
 * toolbar navigation button leads to onCloseRequested, and getPrimaryAction drives the action
 * button. When the bottom sheet behavior reports the hidden state, the child fragment in the
 * bottom sheet container is removed.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.R

@KeepAfterObfuscation
abstract class BaseSheetFragment : SheetMessageFragment() {

    /**
     * Assigned in bindViews, together with actionButton and toolbar; reading any of them before
     * onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var actionButton: MaterialButton
    lateinit var toolbar: MaterialToolbar
    /**
     * Stays null when the inflated frame has no bottom_sheet_container view, because
     * setupBottomSheet returns early.
     */
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private var contentContainer: FrameLayout? = null
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var appBarLayout: AppBarLayout

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Exposes the content container, not the whole inflated frame, as the root view; it is null
     * until onCreateView has run.
     */
    override val rootView: View?
        get() = contentContainer

    @StringRes
    open fun getTitleRes(): Int {
        return R.string.sheet_title
    }

    /**
     * A non-null result is added to the content container in place of the getLayoutRes layout, so
     * getLayoutRes is not called in that case.
     */
    open fun createCustomContent(): View? = null

    abstract fun initContent(view: View)

    /**
     * Reached from the navigation listener set in configureLeftItem; it does nothing unless
     * overridden.
     */
    open fun onCloseRequested() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.fragment_base_sheet,
            container,
            false
        )

        contentContainer = rootView.findViewById(R.id.content_container)
        rootLayout = rootView.findViewById(R.id.root_layout)
        appBarLayout = rootView.findViewById(R.id.app_bar_layout)

        val customView = createCustomContent()
        if (customView != null) {
            contentContainer?.addView(customView)
        } else {
            // attachToRoot is true, so the subclass layout is added as a child of
            // contentContainer, not returned on its own.
            inflater.inflate(
                getLayoutRes(),
                contentContainer,
                true
            )
        }

        // bindViews assigns the toolbar views and binds the primary action before initContent
        // runs. initContent receives the whole frame, not just the content container.
        bindViews(rootView)
        initContent(rootView)
        setupBottomSheet(rootView)

        return rootView
    }

    private fun handleNavigationClick(sheet: BaseSheetFragment, v: View) =
        sheet.onCloseRequested()

    /**
     * A subclass overriding this must still assign toolbar, titleView and actionButton, or call
     * super, since later code reads them.
     */
    open fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        titleView = view.findViewById<TextView>(R.id.toolbar_title).apply {
            setText(getTitleRes())
        }
        actionButton = view.findViewById(R.id.toolbar_action)

        // Must follow the actionButton assignment, because bindPrimaryAction writes to that
        // button.
        bindPrimaryAction()
    }

    fun setupBottomSheet(rootView: View) {
        // The elvis return leaves sheetBehavior null and registers no callback when the container
        // is missing. BottomSheetBehavior.from throws if the container's layout params carry no
        // BottomSheetBehavior.
        sheetBehavior =
            (rootView.findViewById<FrameLayout>(R.id.bottom_sheet_container)
                ?: return)
                .let { BottomSheetBehavior.from(it) }

        // setBottomSheetCallback replaces any callback set earlier instead of adding another.
        sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Logger.log("newState = $newState")
                when (newState) {
                    // Only STATE_HIDDEN triggers work; every other state is only logged.
                    BottomSheetBehavior.STATE_HIDDEN -> hideSheet(this@BaseSheetFragment)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

    }

    private fun hideSheet(sheet: BaseSheetFragment) =
        sheet.removeBottomSheetFragment()

    /**
     * Call only after onCreateView, because it reads the lateinit toolbar, appBarLayout and
     * rootLayout. requireContext throws if the fragment is not attached.
     */
    fun applyBackgroundColor() {
        val backgroundColor = ContextCompat.getColor(
            requireContext(),
            R.color.sheet_background
        )
        view?.setBackgroundColor(backgroundColor)
        contentContainer?.setBackgroundColor(backgroundColor)
        toolbar.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.toolbar_background
            )
        appBarLayout.setBackgroundColor(backgroundColor)
        rootLayout.setBackgroundColor(backgroundColor)
    }

    /**
     * Searches childFragmentManager for the fragment in bottom_sheet_container. It returns null
     * when none is found; otherwise it returns Unit after commit schedules the removal.
     */
    fun removeBottomSheetFragment(): Unit? {
        val parentFragmentManager = childFragmentManager
        Logger.log("removeBottomSheetFragment")
        val bottomSheetFragment =
            parentFragmentManager
                .findFragmentById(R.id.bottom_sheet_container)
        return bottomSheetFragment?.let {
            parentFragmentManager.commit {
                remove(it)
            }
        }
    }

    /**
     * The default null hides the action button in bindPrimaryAction.
     */
    open fun getPrimaryAction(): RightIcon? =
        null

    /**
     * Each branch sets only the icon and content description; both share the listener below. Needs
     * toolbar, so call it after bindViews.
     */
    fun configureLeftItem(leftItem: ToolbarLeftItem) {
        when (leftItem) {
            ToolbarLeftItem.BACK -> {
                toolbar.setNavigationIcon(R.drawable.ic_back)
                toolbar.setNavigationContentDescription(
                    R.string.content_description_back
                )
            }

            ToolbarLeftItem.CLOSE -> {
                toolbar.setNavigationIcon(R.drawable.ic_close)
                toolbar.setNavigationContentDescription(
                    R.string.content_description_close
                )
            }
        }

        toolbar.setNavigationOnClickListener { v ->
            handleNavigationClick(this, v)
        }
    }

    /**
     * getPrimaryAction is read twice, once to choose visibility and once to bind the icon,
     * description and click handler.
     */
    fun bindPrimaryAction() {
        actionButton.visibility =
            if (null == getPrimaryAction()) View.GONE else View.VISIBLE

        getPrimaryAction()?.also { action ->
            actionButton.setIconResource(action.src)
            actionButton.contentDescription = action.description
            actionButton.setOnClickListener { v ->
                invokeAction(action, v)
            }
        }
    }

    private fun invokeAction(action: RightIcon, v: View) =
        action.action()

}
