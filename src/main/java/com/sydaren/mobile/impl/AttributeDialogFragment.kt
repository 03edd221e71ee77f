package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType

/**
 * An attribute's details in a bottom sheet, opened from the attribute selection of a sharing: the
 * attribute's cell as the identity lists show it. A tap on it closes the sheet.
 */
internal class AttributeDialogFragment : BottomSheetDialogFragment(), AttributeActionHandler {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        // Without its attribute the sheet has nothing to show and closes.
        val attribute = arguments?.attribute ?: run {
            dismiss()
            return list
        }
        list.adapter = HeaderAdapter(this).apply {
            submitCellList(listOf(IDKCellType.Attribute(attribute.node?.identityData?.nodeId ?: TAG, attribute)))
        }
        return list
    }

    /** The attribute is shown as it was loaded by the list it was picked from. */
    override fun onAttributeLoading(attribute: IDKCellType.Attribute) = Unit

    override fun onCellClicked(item: IDKCellType, rootView: View) = dismiss()

    companion object {
        val TAG: String = AttributeDialogFragment::class.java.simpleName

        private var Bundle.attribute: AttributeUIObject? by BundleArgument(null, { bundle, key ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(key, AttributeUIObject::class.java)
            } else {
                bundle.getParcelable<Parcelable>(key) as? AttributeUIObject
            }
        }, ParcelableArgWriter)

        private var Bundle.flow: AttributeFlowResolver? by BundleArgument(null, { bundle, key ->
            bundle.getSerializable(key) as? AttributeFlowResolver
        }, SerializableArgWriter)

        fun newInstance(attribute: AttributeUIObject, flow: AttributeFlowResolver) = AttributeDialogFragment().apply {
            arguments = createBundle().apply {
                this.attribute = attribute
                this.flow = flow
            }
        }
    }
}
