/*
 * Wraps the requested property path, attribute tree and mandatory flag of a selected sharing
 * attribute, and resolves that path to a node of the tree. fromSharingAttribute builds an instance
 * only for Selected attributes that have a root node. Parceling is written by hand, so
 * writeToParcel and the creator must keep the same field order.
 */
package com.sydaren.mobile.shared.model.identity

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SharingAttribute
import com.sydaren.mobile.impl.SharingStatus

@ApiModel
class SharingAttributeSelected(
    val propertyPathRequested: List<String>,
    val rootNode: WalletAttributeTreeNode,
    val mandatory: Boolean
) : Parcelable {

    companion object {
        fun fromSharingAttribute(sharingAttribute: SharingAttribute): SharingAttributeSelected? {
            // Gives null when the attribute has no root node or its status is anything other than
            // Selected.
            return sharingAttribute.rootNode?.let {
                if (sharingAttribute.status is SharingStatus.Selected) {
                    SharingAttributeSelected(
                        sharingAttribute.propertyPaths,
                        it,
                        sharingAttribute.mandatory
                    )
                } else {
                    null
                }
            }
        }

        private class SharingAttributeSelectedCreator : Parcelable.Creator<SharingAttributeSelected> {
            /**
             * Reads in the order writeToParcel writes: the path list, then the nested node tree,
             * then the flag as an int, where any non-zero value means true.
             */
            override fun createFromParcel(parcel: Parcel): SharingAttributeSelected = SharingAttributeSelected(
                propertyPathRequested = parcel.createStringArrayList()!!,
                rootNode = WalletAttributeTreeNode.CREATOR.createFromParcel(parcel),
                mandatory = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<out SharingAttributeSelected?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Exposed as a static field because Android looks up a Parcelable's creator through a
         * static CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SharingAttributeSelected> = SharingAttributeSelectedCreator()
    }

    fun findSelectedNode(): WalletAttributeTreeNode {
        // Throws instead of returning null when the path does not lead to a node;
        // WalletAttributeTreeNode.findNode does the matching.
        return rootNode.findNode(propertyPathRequested)
            ?: throw RuntimeException("Node not found")
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharingAttributeSelected) return false

        if (propertyPathRequested != other.propertyPathRequested) return false
        if (rootNode != other.rootNode) return false
        if (mandatory != other.mandatory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = propertyPathRequested.hashCode()
        result = 31 * result + rootNode.hashCode()
        result = 31 * result + mandatory.hashCode()
        return result
    }

    override fun toString(): String {
        return "SharingAttributeSelected(propertyPathRequested=$propertyPathRequested, rootNode=$rootNode, mandatory=$mandatory)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(propertyPathRequested)
        rootNode.writeToParcel(dest, flags)
        dest.writeInt(if (mandatory) 1 else 0)
    }


}
