/*
 * Holds one package name and one class identity under KnownPackages.basePackage.
 */
package com.sydaren.mobile.impl

public object SharedClassIds {
    public val rootPackage: FqName = FqName(dch.aa.b(36394))
    public val rootClassId: ClassIdentity = ClassIdentity(
        KnownPackages.basePackage,
        ItemStore.of(dch.aa.b(36395))
    )
}
