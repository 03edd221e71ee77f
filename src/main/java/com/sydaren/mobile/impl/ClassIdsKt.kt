/*
 * Builds ClassRef values by pairing a package held in BuiltinPackages with an identifier that
 * ItemStore.identifier makes from a name. Each public function forwards to a build-prefixed twin
 * that does the work, so the two return the same result. Most builders use the local name as it
 * is. The suffixed and U-prefixed variants derive the name from another name or ClassRef.
 * invertMap swaps the keys and values of a map.
 */
package com.sydaren.mobile.impl

fun annotationClassId(localName: String): ClassRef =
    buildAnnotationClassId(localName)

fun buildAnnotationClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.annotationPackage, ItemStore.identifier(localName))

fun coroutinesClassId(localName: String): ClassRef =
    buildCoroutinesClassId(localName)

fun buildCoroutinesClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.coroutinesPackage, ItemStore.identifier(localName))

fun baseClassId(localName: String): ClassRef =
    buildBaseClassId(localName)

fun buildBaseClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.basePackage, ItemStore.identifier(localName))

fun collectionsClassId(localName: String): ClassRef =
    buildCollectionsClassId(localName)

fun buildCollectionsClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.collectionsPackage, ItemStore.identifier(localName))

fun enumsClassId(localName: String): ClassRef =
    buildEnumsClassId(localName)

fun buildEnumsClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.enumsPackage, ItemStore.identifier(localName))

fun internalClassId(localName: String): ClassRef =
    buildInternalClassId(localName)

fun buildInternalClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.internalPackage, ItemStore.identifier(localName))

/**
 * When several keys share one value, associate keeps the entry that comes last in iteration order.
 * The inverted map can then have fewer entries than the input.
 */
fun <K, V> invertMap(map: Map<K, V>): Map<V, K> =
    buildInvertedMap(map)

/**
 * Builds a map that uses each entry's value as key and its key as value.
 */
fun <K, V> buildInvertedMap(map: Map<K, V>): Map<V, K> =
    map.entries.associate { (k, v) -> v to k }

fun suffixedClassId(name: ItemStore): ClassRef =
    buildSuffixedClassId(name)

/**
 * Takes the package from suffixClass and appends suffixClass's short name to the given name. For
 * example, name X and suffix short name Y give XY in suffixClass's package.
 */
fun buildSuffixedClassId(name: ItemStore): ClassRef =
    ClassRef(
        BuiltinPackages.suffixClass.packageName,
        ItemStore.identifier(name.identifier + BuiltinPackages.suffixClass.shortName.identifier)
    )

fun jvmClassId(localName: String): ClassRef =
    buildJvmClassId(localName)

fun buildJvmClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.jvmPackage, ItemStore.identifier(localName))

fun rangesClassId(localName: String): ClassRef =
    buildRangesClassId(localName)

fun buildRangesClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.rangesPackage, ItemStore.identifier(localName))

fun reflectClassId(localName: String): ClassRef =
    buildReflectClassId(localName)

fun buildReflectClassId(localName: String): ClassRef =
    ClassRef(BuiltinPackages.reflectPackage, ItemStore.identifier(localName))

fun uPrefixedClassId(classId: ClassRef): ClassRef =
    buildUPrefixedClassId(classId)

/**
 * Only the short name of classId is kept, with U in front, and the package is basePackage whatever
 * classId's own package is. For example, short name Int gives UInt.
 */
fun buildUPrefixedClassId(classId: ClassRef): ClassRef =
    ClassRef(BuiltinPackages.basePackage, ItemStore.identifier("U" + classId.shortName.identifier))
