/*
 * Shows an activation help screen made of three collapsible headers, each tied to the content view
 * it expands. Each setup method adds its header to headerViews and installs a click listener that
 * routes through the shared headerListener. That callback passes the clicked item and the whole
 * list to Collapsible.CollapsibleGroup.closeOthers. onCreate injects dependencies before
 * super.onCreate, and onResume reports a screen view through eventTracker.
 */
package com.sydaren.mobile.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.CompoundBindings
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.ui.base.activities.BaseToolBarActivity
import com.sydaren.mobile.ui.customViews.howToActivateScreen.Collapsible
import com.sydaren.mobile.ui.customViews.howToActivateScreen.HeaderView
import javax.inject.Inject

@Keep2
class HowToActivateActivity : BaseToolBarActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    private val headerViews = mutableListOf<Collapsible>()

    /**
     * This one callback is shared by all three headers and reads headerViews only when invoked, so
     * each header must be in the list before it is clicked.
     */
    private val headerListener = Collapsible.CollapseCallback { item -> Collapsible.CollapsibleGroup.closeOthers(item, headerViews) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so eventTracker is already set when onResume
        // reports the screen.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        configureActionBar(true)
        setTitle(Resources2.ErrorMessages.howToActivateTitle)

        // The call order fixes the order of the entries in headerViews.
        setupFirstHeader()
        setupInfoHeader()
        setupSecondHeader()
    }

    private fun setupFirstHeader() {
        val qrCodeHeader = findViewById<HeaderView>(Resources2.ActionIds.qrCodeHeader)
        headerViews.add(qrCodeHeader)
        qrCodeHeader.setInfoView(findViewById(Resources2.ActionIds.qrCodeInfo))
        qrCodeHeader.setOnClickListener(HeaderView.HeaderClickListener(qrCodeHeader, headerListener))
    }

    private fun setupInfoHeader() {
        val infoHeader = findViewById<HeaderView>(Resources2.ActionIds.infoHeader)
        headerViews.add(infoHeader)
        val infoContentView: TextView = findViewById(Resources2.ActionIds.infoContent)

        with(infoContentView) {
            // Only the info header's content is filled in code, from a string resource bound
            // through CompoundBindings; the other two content views are used as found.
            CompoundBindings.bindText(this, getString(Resources2.ErrorMessages.howToActivateInfo))
        }
        infoHeader.setInfoView(infoContentView)
        infoHeader.setOnClickListener(HeaderView.HeaderClickListener(infoHeader, headerListener))
    }

    private fun setupSecondHeader() {
        val scanFromHeader = findViewById<HeaderView>(Resources2.ActionIds.scanFromHeader)
        headerViews.add(scanFromHeader)
        scanFromHeader.setInfoView(findViewById(Resources2.ActionIds.scanFromInfo))

        scanFromHeader.setOnClickListener(HeaderView.HeaderClickListener(scanFromHeader, headerListener))
    }

    override fun getLayoutId(): Int {
        return Resources2.LayoutIds.howToActivate
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.trackScreen(eventTracker, this, ScreenNames.Activation.ActivationSteps.howActivate)
    }
}
