/*
 * Extension properties that give TypeNode, TypeSymbol, ClassSymbol, Attrs, CallableSymbol and
 * FunSymbol property syntax, each getter passing its receiver to the matching SymbolExtensions
 * factory and calling one accessor on the result. No state is kept: every read repeats the factory
 * call, and since the getters are inline that call is copied into each Kotlin call site.
 */
package com.sydaren.mobile.impl

/**
 * JvmName sets the getter name Java callers see; here Java calls typeArgumentsOf rather than
 * getTypeArgs.
 */
@get:JvmName("typeArgumentsOf")
inline val TypeNode.typeArgs: List<*>
    get() = SymbolExtensions.forTypeNode(this).typeArguments()

@get:JvmName("typeArgs")
inline val TypeSymbol.typeArgs: TypeArgs
    get() = SymbolExtensions.forTypeSymbol(this).typeArgs()

@get:JvmName("returnType")
inline val TypeSymbol.returnType: TypeRef
    get() = SymbolExtensions.forTypeSymbol(this).returnType()

/**
 * The list is star-projected, so callers must cast its elements themselves.
 */
@get:JvmName("memberList")
inline val ClassSymbol.members: List<*>
    get() = SymbolExtensions.forClass(this).members()

@get:JvmName("itemList")
inline val Attrs.items: List<*>
    get() = SymbolExtensions.forAttrs(this).items()

@get:JvmName("symbolName")
inline val ClassSymbol.name: String
    get() = SymbolExtensions.forClass(this).name()

@get:JvmName("upperBound")
inline val TypeSymbol.upperBound: TypeRef
    get() = SymbolExtensions.forTypeSymbol(this).upperBound()

/**
 * The only nullable property here; a null from receiverType() is returned unchanged.
 */
@get:JvmName("receiverType")
inline val CallableSymbol.receiverType: TypeRef?
    get() = SymbolExtensions.forCallable(this).receiverType()

@get:JvmName("propertyType")
inline val FunSymbol.propertyType: TypeRef
    get() = SymbolExtensions.forFunction(this).propertyType()

@get:JvmName("lowerBound")
inline val TypeSymbol.lowerBound: TypeRef
    get() = SymbolExtensions.forTypeSymbol(this).lowerBound()

@get:JvmName("defaultValue")
inline val TypeSymbol.defaultValue: TypeRef
    get() = SymbolExtensions.forTypeSymbol(this).defaultValue()

/**
 * Without JvmName, Java sees the default getter name getHasFlag.
 */
inline val TypeNode.hasFlag: Boolean
    get() = SymbolExtensions.forTypeNode(this).hasFlag()
