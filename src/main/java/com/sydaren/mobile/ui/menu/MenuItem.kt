/*
 * A menu row that inflates its layout, then takes its title, selectability and icon from XML
 * styled attributes. It implements Selectable and Badgeable, so a containing menu can select it
 * and set its counter by view id alone. Selection toggles a check mark, the enabled state switches
 * the title colour, and the badge shows a count capped for display.
 */
package com.sydaren.mobile.ui.menu

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.Badgeable
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ViewConstructorAnnotation
import kotlin.math.max

@Keep2
class MenuItem @ViewConstructorAnnotation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), Selectable, Badgeable {

    /**
     * Inflation comes first because the findViewById properties declared next are initialized in
     * declaration order and need these children.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(Resources2.LayoutIds.menu_item, this, true)
    }

    private val titleView: TextView = findViewById(Resources2.ActionIds.menu_item_title)
    private val iconView: ImageView = findViewById(Resources2.ActionIds.menu_item_icon)
    private val checkView: ImageView = findViewById(Resources2.ActionIds.menu_item_check)
    private val badgeView: TextView = findViewById(Resources2.ActionIds.menu_item_badge)

    private var selectable: Boolean = false
    private var icon: Drawable? = null

    /**
     * Last value given to setBadge after it is clamped to zero or more.
     */
    private var badgeCount: Int = 0

    init {
        // Every attribute read happens before recycle below; reading the array after recycle is
        // not allowed.
        val a = context.obtainStyledAttributes(attrs, Resources2.Styleable.MenuItem)
        titleView.text = a.getString(Resources2.Styleable.MenuItem_title)
        selectable = a.getBoolean(Resources2.Styleable.MenuItem_selectable, false)
        icon = a.getDrawable(Resources2.Styleable.MenuItem_icon)
        iconView.setImageDrawable(icon)
        // badgeCount is still 0 here, so this call hides the badge view at start.
        setBadge(badgeCount)
        a.recycle()

        // Routed through the overridden setSelected, so the check mark also starts hidden.
        isSelected = false

        // Tints the drawable object itself; when the icon attribute is absent, icon is null and
        // the ?. skips tinting.
        icon?.colorFilter = createTintFilter(Resources2.Colors.menu_item_enabled)
        titleView.setTextColor(getThemeColor(Resources2.Colors.menu_item_enabled))
    }

    /**
     * Resolves a colour resource id to a colour; SRC_ATOP keeps the drawable's own alpha shape and
     * paints that colour over it.
     */
    fun createTintFilter(recourse: Int): PorterDuffColorFilter {
        return PorterDuffColorFilter(
            ContextCompat.getColor(context, recourse), PorterDuff.Mode.SRC_ATOP
        )
    }

    fun getThemeColor(recourse: Int): Int {
        return ContextCompat.getColor(context, recourse)
    }

    /**
     * Only stores the flag; SideMenu.selectMenuItem reads it through isSelectable and ignores rows
     * where it is false.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // INVISIBLE rather than GONE keeps the check mark's space in the layout, so the row does
        // not shift when selection changes.
        checkView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only the title colour follows the enabled state; the icon keeps the tint set in init.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val textColor = ContextCompat.getColor(
            context,
            if (enabled) Resources2.Colors.menu_item_enabled else Resources2.Colors.menu_item_disabled
        )
        titleView.setTextColor(textColor)
    }

    fun setTitle(@StringRes title: Int) {
        titleView.text = context.getString(title)
    }

    override fun setBadge(number: Int) {
        // Example: -3 becomes 0 and hides the badge, 5 shows "5", 12 shows "9+".
        val count = max(0, number)
        badgeCount = count
        if (count > 9) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = "9+"
        } else if (count > 0) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = badgeCount.toString()
        } else {
            badgeView.visibility = View.GONE
        }
    }

    override fun isSelectable(): Boolean = selectable
}
