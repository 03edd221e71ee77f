/*
 * Stores a mutable tree node with flags, a presenter, child, sibling and parent links, an
 * abbreviation, and one value created by each ExtensionProvider. equals only checks that parent is
 * present on both or absent on both, since comparing parents would recurse back through their
 * children.
 */
package com.sydaren.mobile.impl

class TypeNode(var flags: Int) {

    constructor() : this(0)

    /**
     * equals and hashCode read this, so calling them before it is assigned throws.
     */
    lateinit var presenter: TypePresenter
    val children: MutableList<TypeNode> = ArrayList(0)
    var sibling: TypeNode? = null
    var parent: TypeNode? = null
    var abbreviation: TypeAbbreviation? = null
    val typeArguments: List<Any?> = ExtensionProvider.all().map { it.create() }

    override fun equals(other: Any?) = (if (this === other) true
    else if (other?.javaClass != javaClass) false
    else (other as TypeNode).let {
        flags == it.flags
                && presenter == it.presenter
                && children == it.children
                && sibling == it.sibling
                && (parent == null) == (it.parent == null)
                && abbreviation == it.abbreviation
                && typeArguments == it.typeArguments
    })

    /**
     * Uses only some of the fields that equals compares, so equal nodes still hash alike.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + presenter.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }
}
