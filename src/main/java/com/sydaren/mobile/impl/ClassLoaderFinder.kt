/*
 * Resolves Kotlin classes through one ClassLoader. Both lookup entry points reduce their input to
 * a qualified name string and go through loadClassFromName. That returns null when loading fails
 * or KotlinBinaryClass.create rejects the class. Metadata streams are read through the
 * ResourceReader only for built-in packages.
 */
package com.sydaren.mobile.impl

import java.io.InputStream

class ClassLoaderFinder(
    val classLoader: ClassLoader
) : ClassFinder {
    val cache: ResourceReader = ResourceReader()

    fun loadClassFromName(fullName: String): ClassFinder.Result? {
        val klass = tryLoadClass(classLoader, fullName) ?: return null
        val kotlinClass = KotlinBinaryClass.create(klass) ?: return null
        return ClassFinder.Result.Found(kotlinClass)
    }

    override fun findKotlinClass(
        javaClass: JavaClassModel,
        metadataVersion: MetadataVersion
    ): ClassFinder.Result? {
        // A missing fqName or a null string form ends the lookup with null, not an error.
        val fqName = javaClass.fqName ?: return null
        val classFqName = fqName.asString() ?: return null
        return loadClassFromName(classFqName)
    }

    override fun findClassById(
        classId: ClassIdentifier,
        metadataVersion: MetadataVersion
    ): ClassFinder.Result? {
        return loadClassFromName(toRuntimeFqName(classId))
    }

    override fun findMetadataStream(packageFqName: QualifiedName): InputStream? {
        // Metadata streams are only served for built-in packages
        if (!packageFqName.startsWith(BuiltInNames.PACKAGE_NAME)) {
            return null
        }
        return cache.load(BuiltInsResourceLocator.filePathFor(packageFqName))
    }
}
