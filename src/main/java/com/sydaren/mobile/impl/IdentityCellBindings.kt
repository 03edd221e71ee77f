package com.sydaren.mobile.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.mapper.CertificateUIObject
import java.text.DateFormat

/** Binding adapters of the identity attribute cells: what the cell's action shows. */
object ViewBinder {
    /** The action indicator of a cell: shown when tapping the cell leads somewhere. */
    @JvmStatic
    fun bindView(view: View, uiObject: AttributeUIObject?) {
        view.visibility = if (actionText(uiObject) != null) View.VISIBLE else View.GONE
    }

    /** The text of the cell's action, gone when it has none. */
    @JvmStatic
    fun bindText(view: TextView, uiObject: AttributeUIObject?) {
        val text = actionText(uiObject)
        view.text = text?.let { view.resources.getString(it) }
        view.visibility = if (text != null) View.VISIBLE else View.GONE
    }

    /** The icon of a cell with content (none while it loads). */
    @JvmStatic
    fun bindIcon(view: ImageView, uiObject: AttributeUIObject?) {
        view.visibility = if (uiObject != null && !uiObject.isPlaceholder()) View.VISIBLE else View.INVISIBLE
    }

    /** A certificate's validity period. */
    @JvmStatic
    fun bindCertificate(view: TextView, certificate: CertificateUIObject?) {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val from = certificate?.validFrom?.let(format::format)
        val until = certificate?.validUntil?.let(format::format)
        view.text = if (from != null && until != null) view.resources.getString(R.string.certificate_validity, from, until) else null
    }

    private fun actionText(uiObject: AttributeUIObject?): Int? = when (uiObject?.action) {
        AttributeAction.Select -> R.string.attribute_action_select
        AttributeAction.SeeMore -> R.string.attribute_action_see_more
        AttributeAction.SeeParent -> R.string.attribute_action_see_parent
        else -> null
    }
}

/** Binding adapter of a sharing row: when it was shared and how many data went. */
object ShareHistoryBindings {
    @JvmStatic
    fun bindDetails(view: TextView, item: ShareHistoryObject?) {
        if (item == null) {
            view.text = null
            return
        }
        val date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(item.sharingDate)
        view.text = item.numberOfElement?.let { view.resources.getString(R.string.share_entry_details, date, it.toInt()) } ?: date
    }
}
