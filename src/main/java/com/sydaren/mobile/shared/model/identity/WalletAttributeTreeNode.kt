/*
 * Represents identity data as a tree of nodes, each holding one LTIdentityData and its children,
 * and offers path lookup and ways to flatten the tree. Parceling writes each node's data, then its
 * child count, then the children recursively, then deepLevel, and the creator reads them back in
 * that order. deepLevel is stored, compared and parceled here but never derived.
 */
package com.sydaren.mobile.shared.model.identity

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData
import com.sydaren.mobile.impl.ApiModel

/**
 * This class represent the LTIdentity data model in a tree format.
 */
@ApiModel
class WalletAttributeTreeNode(
    val identityData: LTIdentityData,
    val childNodes: List<WalletAttributeTreeNode> = emptyList(),
    val deepLevel: Int = 0
) : Parcelable {

    companion object {
        private class WalletAttributeTreeNodeCreator : Parcelable.Creator<WalletAttributeTreeNode> {
            /**
             * Reads the child count before the children and deepLevel after them, matching
             * writeToParcel; named arguments are evaluated in the order they are written.
             */
            override fun createFromParcel(parcel: Parcel) = WalletAttributeTreeNode(
                identityData = parcel.readParcelable(WalletAttributeTreeNode::class.java.classLoader)!!,
                childNodes = (0 until parcel.readInt()).map { CREATOR.createFromParcel(parcel) }.toList(),
                deepLevel = parcel.readInt()
            )

            override fun newArray(size: Int): Array<out WalletAttributeTreeNode?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WalletAttributeTreeNode> = WalletAttributeTreeNodeCreator()
    }

    override fun describeContents(): Int = 0

    fun findNode(
        paths: List<String>,
        depth: Int = 0
    ): WalletAttributeTreeNode? {
        // The path is indexed by depth. For the path [a, b], a node named a at depth 0 searches
        // its children at depth 1 and returns one named b. A node whose name differs still passes
        // the search down to its children, and going past the end of the path yields null.
        paths.getOrNull(depth)?.let {
            if (matchesPropertyName(it) && depth >= (paths.size - 1)) {
                // We arrived at the end of the desired path
                return this
            } else {
                return this.childNodes.firstNotNullOfOrNull { node -> node.findNode(paths, depth + 1) }
            }
        }
        return null
    }

    fun collectLevelNodes(
        takeCurrentLevel: Boolean = false
    ): List<WalletAttributeTreeNode> {
        val resultList: MutableList<WalletAttributeTreeNode> = mutableListOf()
        if (takeCurrentLevel) {
            resultList.add(this)
        }
        // Children always pass true, so the result holds every descendant in depth-first
        // pre-order, with this node first only when requested.
        resultList.addAll(childNodes.flatMap { node -> node.collectLevelNodes(true) })
        return resultList
    }

    /**
     * Collect the whole branch nested nodes
     */
    fun collectTree(): List<WalletAttributeTreeNode> {
        // Gives the same pre-order as collectLevelNodes(true).
        return arrayListOf(this) + this.childNodes.flatMap { it.collectTree() }
    }

    fun getChildLists(): List<WalletAttributeTreeNode> = this.collectLevelNodes(false)

    fun getLeaves(): List<WalletAttributeTreeNode> {
        // A childless node counts as its own single leaf.
        return if (childNodes.isEmpty()) listOf(this) else childNodes.flatMap { node -> node.getLeaves() }
    }

    fun getLeafValidationMetadata(): LTIdentityValidationMetaData? {
        // Takes the metadata of the leftmost leaf, which is this node itself when it has no
        // children.
        return getLeaves().firstOrNull()?.identityData?.validationMetadata
    }

    fun matchesPropertyName(
        propertyName: String,
    ): Boolean = identityData.propertyName == propertyName

    override fun toString(): String {
        return "WalletAttributeTreeNode(identityData=$identityData, childNodes=$childNodes, deepLevel=$deepLevel)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(identityData, flags)
        dest.writeInt(childNodes.size)
        childNodes.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(deepLevel)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletAttributeTreeNode) return false

        if (identityData != other.identityData) return false
        if (childNodes != other.childNodes) return false
        if (deepLevel != other.deepLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identityData.hashCode()
        result = 31 * result + childNodes.hashCode()
        result = 31 * result + deepLevel.hashCode()
        return result
    }


}
