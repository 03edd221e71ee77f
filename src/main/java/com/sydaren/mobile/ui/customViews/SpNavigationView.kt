/*
 * Renders a navigation header with left and right buttons, a title, a status icon, a loading
 * shimmer and a loading overlay, all driven by static binding functions in the companion. Each
 * binding function assigns a private property whose setter immediately pushes the new value to the
 * views, so the header updates on every assignment. The transaction state and the canAnimate flag
 * are shared: background tint, icon tint, title and status icon binding all read both. canAnimate
 * takes effect only when the state is next assigned.
 */
package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.caverock.androidsvg.SVGImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.NavigationButtonModel
import androidx.appcompat.content.res.AppCompatResources
import com.sydaren.mobile.impl.SessionState
import com.sydaren.mobile.impl.SpNavigationType
import com.sydaren.mobile.impl.applyOverlayState
import com.sydaren.mobile.impl.applyShimmerState
import com.sydaren.mobile.impl.ToggleBinder

class SpNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // region Properties
    private val statusContainer: View
    private val leftButton: MaterialButton
    private val rightButton: MaterialButton
    private val loadingShimmer: ShimmerFrameLayout
    private val loadingOverlay: View
    var spTitle: TextView
    private val statusIcon: SVGImageView

    /**
     * Null until bound; passed unchanged to every ToggleBinder call in updateTransactionState.
     */
    private var canAnimate: Boolean? = null

    private var navigationLeftButton: NavigationButtonModel? = null
        set(value) {
            field = value
            updateLeftButton()
        }

    private var navigationRightButton: NavigationButtonModel? = null
        set(value) {
            field = value
            updateRightButton()
        }

    /**
     * Starts null, and each assignment, including null, re-applies the shimmer and overlay.
     */
    private var loading: Boolean? = null
        set(value) {
            field = value
            updateLoading()
        }

    /**
     * The initializer does not run the setter, so the header views keep their inflated look until
     * the first state is assigned.
     */
    private var transactionSPState: SessionState = SessionState.default()
        set(value) {
            field = value
            updateTransactionState()
        }
    // endregion

    init {
        LayoutInflater.from(context).inflate(Resources2.layout2.sp_navigation_layout, this, true)
        statusContainer = findViewById(Resources2.ActionIds.statusContainer)
        leftButton = findViewById(Resources2.ActionIds.leftButton)
        rightButton = findViewById(Resources2.ActionIds.rightButton)
        loadingShimmer = findViewById(Resources2.ActionIds.loadingShimmer)
        loadingOverlay = findViewById(Resources2.ActionIds.loadingOverlay)
        spTitle = findViewById(Resources2.ActionIds.spTitle)
        statusIcon = findViewById(Resources2.ActionIds.statusIcon)
    }

    /** Applies the loading state to the shimmer and the loading overlay */
    private fun updateLoading() {
        loadingShimmer.applyShimmerState(loading)
        // The overlay receives true for null, so an unbound loading value shows the overlay as
        // loading while the shimmer gets the raw null.
        loadingOverlay.applyOverlayState(loading ?: true)
    }

    /**
     * Applies the transaction state to the header views.
     */
    private fun updateTransactionState() {
        ToggleBinder.tintBackground(statusContainer, transactionSPState, canAnimate)

        ToggleBinder.tintIcon(leftButton, transactionSPState, canAnimate)
        ToggleBinder.tintIcon(rightButton, transactionSPState, canAnimate)

        ToggleBinder.bindTitle(spTitle, transactionSPState, context.getString(Resources2.ErrorMessages.defaultTitle), canAnimate)
        ToggleBinder.bindSvg(statusIcon, transactionSPState, true, canAnimate)
    }

    /**
     * Sets a custom left button to the SpNavigationView.
     */
    private fun updateLeftButton() {
        // A null model hides the left button and clears its icon, description and listener.
        leftButton.isVisible = navigationLeftButton != null
        leftButton.icon = navigationLeftButton?.icon
        leftButton.contentDescription = navigationLeftButton?.contentDescription
        leftButton.setOnClickListener(navigationLeftButton?.onClick)
    }

    /**
     * Sets a custom right button to the SpNavigationView.
     */
    private fun updateRightButton() {
        // Unlike the left button, visibility is not touched here, so a null model only clears the
        // icon, description and listener.
        rightButton.icon = navigationRightButton?.icon
        rightButton.contentDescription = navigationRightButton?.contentDescription
        rightButton.setOnClickListener(navigationRightButton?.onClick)
    }


    companion object {

        @JvmStatic
        fun SpNavigationView.bindLoading(value: Boolean?) {
            loading = value
        }

        /**
         * Bindings for navigation buttons
         */
        @JvmStatic
        fun SpNavigationView.bindLeftNavigation(
            spNavigation: SpNavigationType?, block: View.OnClickListener
        ) {
            // Back and Close map to their own icon and description resources; any other type,
            // including null, clears the left button through its setter.
            navigationLeftButton = when (spNavigation) {
                is SpNavigationType.Back -> NavigationButtonModel(
                    AppCompatResources.getDrawable(context, Resources2.Icons.backIcon),
                    context.getString(Resources2.ErrorMessages.backDescription),
                    block
                )

                is SpNavigationType.Close -> NavigationButtonModel(
                    AppCompatResources.getDrawable(context, Resources2.Icons.closeIcon),
                    context.getString(Resources2.ErrorMessages.closeDescription),
                    block
                )

                else -> null
            }
        }

        @JvmStatic
        fun SpNavigationView.bindRightNavigation(
            icon: Drawable?,
            block: View.OnClickListener,
            contentDescription: String
        ) {
            // A model is always built here, so the right button's listener is set even when icon
            // is null.
            navigationRightButton = NavigationButtonModel(
                icon,
                contentDescription,
                block
            )
        }

        /** Whether the header may animate its next state in. */
        @JvmStatic
        fun SpNavigationView.bindCanAnimate(value: Boolean) {
            // Only stores the flag; nothing re-renders until transactionSPState is next assigned.
            canAnimate = value
        }

        @JvmStatic
        fun SpNavigationView.bindTransactionWithAnimation(
            transactionSPState: SessionState,
            canAnimate: Boolean?
        ) {
            // canAnimate must be set first: assigning transactionSPState triggers
            // updateTransactionState, which reads canAnimate, so the reverse order would apply the
            // new state with the previous flag.
            this.canAnimate = canAnimate
            this.transactionSPState = transactionSPState
        }
    }
}
