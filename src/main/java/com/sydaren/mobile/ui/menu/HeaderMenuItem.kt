/*
 * A header row that inflates its layout, shows a fixed title and an underlined action label, and
 * opens a system settings screen when the action is tapped. setLocationStatus stores the latest
 * status and hides the action once the location provider is enabled. The click handler reads that
 * stored status at tap time, so the screen it opens follows the most recent setLocationStatus
 * call.
 */
package com.sydaren.mobile.ui.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.CompoundBindings
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LocationProviderStatus
import com.sydaren.mobile.impl.ViewConstructorAnnotation

@Keep2
class HeaderMenuItem @ViewConstructorAnnotation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Stays null until setLocationStatus is first called; a null status falls into the location
     * settings branch of the click handler.
     */
    private var locationStatus: LocationProviderStatus? = null

    /**
     * Must run before the findViewById properties below, because Kotlin runs initializers and init
     * blocks in declaration order and those lookups need the inflated children.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(Resources2.LayoutIds.header_menu_item, this, true)
    }

    private val titleText: TextView = findViewById(Resources2.ActionIds.header_menu_item_title)
    private val subtitleText: TextView = findViewById(Resources2.ActionIds.header_menu_item_subtitle)
    private val settingsLayout: LinearLayout = findViewById(Resources2.ActionIds.header_menu_item_action)

    init {
        titleText.text = context.getString(Resources2.ErrorMessages.location_header_title)
        CompoundBindings.setUnderlined(subtitleText, true)
        subtitleText.text = context.getString(Resources2.ErrorMessages.location_header_action)
        // Opens the app details settings when the permission is missing, the location settings otherwise
        settingsLayout.setOnClickListener {
            val intent: Intent
            if (locationStatus == LocationProviderStatus.PERMISSION_NOT_GRANTED) {
                intent = Intent().apply {
                    setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds a package-scheme URI from this app's own package name, so the details
                    // screen opened is this app's own, where its permissions can be granted.
                    setData(Uri.fromParts("package", context.getPackageName(), null))
                }
            } else {
                intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            }
            context.startActivity(intent)
        }
    }

    fun setLocationStatus(status: LocationProviderStatus) {
        // Example: LOCATION_PROVIDER_ENABLED gives GONE; PERMISSION_NOT_GRANTED or any other
        // status gives VISIBLE.
        settingsLayout.visibility =
            (if (status == LocationProviderStatus.LOCATION_PROVIDER_ENABLED) View.GONE else View.VISIBLE)
        locationStatus = status
    }
}
