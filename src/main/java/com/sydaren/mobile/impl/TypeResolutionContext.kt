/*
 * Holds per-scope lookup data for reading a proto. Name and string lookups go to the proto. Each
 * scope keeps its own id-to-int map. create builds a child scope linked to this one and fills the
 * child's map from the V() and U() of each given parameter.
 */
package com.sydaren.mobile.impl

class TypeResolutionContext(
    private val proto: ProtoRoot,
    val typeTable: c3k,
    val nameResolver: ank,
    private val toInline: Boolean,
    private val containing: TypeResolutionContext? = null,
    private val typeParameters: List<sne.u> = emptyList()
) {
    private val _typeTable: MutableMap<Int, Int> = LinkedHashMap<Int, Int>()

    private val defaultEntries: List<Any> = CurveEntry.defaultInstance.c()

    fun GetName(name: Int): String = TypeNameHelper.getName(proto, name)

    fun GetString(id: Int): String = this.proto.getString(id)

    fun getModuleId(): List<Any> = this.defaultEntries

    fun isProto3(): Boolean = this.toInline

    fun getProto(): ProtoRoot = this.proto

    // Falls back to the enclosing context when the id is not mapped here
    fun getStartPos(id: Int): Int? =
        this._typeTable[id] ?: this.containing?.getStartPos(id)

    fun create(typeParameterList: List<sne.u>): TypeResolutionContext {
        val context = TypeResolutionContext(
            this.proto,
            this.typeTable,
            this.nameResolver,
            this.toInline,
            this,
            this.typeParameters
        )
        // A later parameter with the same V() overwrites an earlier one; the child keeps this
        // context's typeParameters, not the given list.
        typeParameterList.fold(context) { current, parameter ->
            current._typeTable[parameter.V()] = parameter.U()
            current
        }

        return context
    }
}
