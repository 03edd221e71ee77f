/*
 * Parses the metadata strings of an a3a into a cb5 for FILE_FACADE or MULTIFILE_CLASS_PART kinds,
 * or into a ky2 for CLASS kinds. readDataStrings selects the strings and checks their kind, and
 * yp9 parses them with kotlinClass.d().g(). The resulting resolver and proto are wrapped with
 * version info from createIncompatibleInfo and stability from getStability. Most members read
 * components, so initComponents must run first or the lateinit access throws.
 */
package com.sydaren.mobile.impl

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException

class KotlinClassReader {
    fun readFileFacade(classId: tmd, kotlinClass: a3a): xzb? {
        val data = readDataStrings(kotlinClass, fileFacadeKinds) ?: return null
        val cnt = kotlinClass.d().g() ?: return null
        // Parse failures are only propagated in strict mode or when the metadata version is compatible
        val firstParsingResult = try {
            // Protobuf failures become an IllegalStateException that names kotlinClass.a(), and
            // the outer catch then treats them like any other Throwable.
            try {
                yp9.m(data, cnt)
            } catch (e: InvalidProtocolBufferException) {
                throw IllegalStateException(dch.aa.b(8130) + kotlinClass.a(), e)
            }
        } catch (e: Throwable) {
            // Errors are swallowed into a null result only when isStrict is false and the h check
            // against jvmMetadataVersion is false.
            if (isStrict || kotlinClass.d().d().h(jvmMetadataVersion)) {
                throw e
            }
            null
        } ?: return null

        val nameResolver = firstParsingResult.a() as fp9
        val proto = firstParsingResult.b() as sne.m
        val incompatibleJvmMetadataVersion = createIncompatibleInfo(kotlinClass)
        val containerSource = lp9(
            kotlinClass,
            proto,
            nameResolver,
            incompatibleJvmMetadataVersion,
            isRelaxedFileFacade(kotlinClass),
            getStability(kotlinClass)
        )
        return cb5(
            classId, proto, nameResolver, kotlinClass.d().d(), containerSource, components,
            dch.aa.b(8131) + containerSource + dch.aa.b(8132) + classId, da5.a
        )
    }

    fun getStability(kotlinClass: a3a): z95 {
        // A true components.g().e() gives STABLE for every class; only otherwise can
        // kotlinClass.d().j() make it UNSTABLE.
        if (components.g().e()) {
            return z95.STABLE
        }
        if (kotlinClass.d().j()) {
            return z95.UNSTABLE
        }
        return z95.STABLE
    }

    /**
     * Builds a ps8 only in non-strict mode when the h check fails, pairing the class version with
     * jvmMetadataVersion; otherwise it returns null.
     */
    fun createIncompatibleInfo(kotlinClass: a3a): ps8<*>? {
        if (!isStrict && !kotlinClass.d().d().h(
                this.jvmMetadataVersion
            )
        ) {
            return ps8<t2c>(
                kotlinClass.d().d(),
                t2c.i,
                this.jvmMetadataVersion,
                this.jvmMetadataVersion.l(kotlinClass.d().d().k()),
                kotlinClass.a()
            )
        }
        return null
    }

    val jvmMetadataVersion: t2c
        get() = components.g().d()

    companion object {
        val defaultMembers: Collection<Nothing>
            get() = emptyMembers()

        private val classKinds = rzg.d(u2a.a.CLASS)
        private val fileFacadeKinds = rzg.i(arrayOf(u2a.a.FILE_FACADE, u2a.a.MULTIFILE_CLASS_PART))

        private val LEGACY_FACADE_FILE_VERSION: t2c =
            t2c(1, 1, 2)

        private val UNSTABLE_FACADE_FILE_VERSION: t2c =
            t2c(1, 1, 11)

        val currentVersion = t2c(1, 1, 13)
        private fun emptyMembers(): Collection<Nothing> {
            return u63.n()
        }
    }

    lateinit var components: b95

    val isStrict: Boolean
        get() = components.g().f()

    /**
     * All three conditions must hold: components.g().b() is false, kotlinClass.d().i() is true,
     * and the version == UNSTABLE_FACADE_FILE_VERSION.
     */
    fun isPreRelease(kotlinClass: a3a): Boolean {
        return (!components.g().b() && kotlinClass.d().i()) && kotlinClass.d()
            .d() == UNSTABLE_FACADE_FILE_VERSION
    }

    /**
     * isPreRelease alone is enough; otherwise components.g().g() must hold together with either
     * i() true or the version == LEGACY_FACADE_FILE_VERSION.
     */
    fun isRelaxedFileFacade(kotlinClass: a3a): Boolean {
        return (components.g().g() && (kotlinClass.d().i() || kotlinClass.d()
            .d() == LEGACY_FACADE_FILE_VERSION)) || isPreRelease(kotlinClass)
    }

    /**
     * Follows the same error policy as readFileFacade, but accepts only CLASS data, which yp9.i
     * parses.
     */
    fun readKotlinClass(kotlinClass: a3a): ky2? {
        val data = readDataStrings(kotlinClass, classKinds) ?: return null
        val cnt = kotlinClass.d().g() ?: return null
        val firstParsingResult = try {
            try {
                yp9.i(data, cnt)
            } catch (e: InvalidProtocolBufferException) {
                throw IllegalStateException("Could not read data from " + kotlinClass.a(), e)
            }
        } catch (e: Throwable) {
            if (isStrict || kotlinClass.d().d().h(jvmMetadataVersion)) {
                throw e
            }
            null
        } ?: return null

        val nameResolver = firstParsingResult.a() as fp9
        val classProto = firstParsingResult.b() as sne.c
        val incompatible = createIncompatibleInfo(kotlinClass)
        val relaxed = isRelaxedFileFacade(kotlinClass)
        val origin = lce(relaxed)
        val containerSource = c3a(kotlinClass, incompatible, origin, getStability(kotlinClass))
        return ky2(nameResolver, classProto,
            kotlinClass.d().d(), containerSource)
    }

    /**
     * Falls back to header.b() only when header.a() is null. The result is null when both are null
     * or when header.c() is outside expectedKinds, e.g. a FILE_FACADE header read with classKinds.
     */
    fun readDataStrings(kotlinClass: a3a, expectedKinds: Set<u2a.a>): Array<String>? {
        val header = kotlinClass.d()
        var data = header.a()
        if (data == null) {
            data = header.b()
        }
        return if (data != null && expectedKinds.contains(
                header.c()
            )
        ) {
            data
        } else null
    }

    fun findDeserializedClass(kotlinClass: a3a): oy2? {
        val classData = readKotlinClass(kotlinClass) ?: return null
        return components.f().e(kotlinClass.b(), classData)
    }

    /**
     * Must be called before any member that uses components; it stores components.a() rather than
     * the c95 itself.
     */
    fun initComponents(components: c95) {
        this.components = components.a()
    }
}
