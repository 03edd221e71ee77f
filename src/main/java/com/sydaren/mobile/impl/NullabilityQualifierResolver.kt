/*
 * Resolves annotations of an abstract type into nullability or mutability results (t7l, a kind
 * plus an isForWarning flag) and into per-role qualifier maps. Subclasses supply names, nested
 * annotations, argument values and cache keys. Direct annotations are matched by qualified name.
 * Qualifier nicknames are followed through nested annotations, and the results are cached. Report
 * levels, from config or from meta-annotations, decide whether a result is dropped, marked as a
 * warning or kept strict. The merge helpers combine several annotations and prefer non-warning
 * results.
 */
package com.sydaren.mobile.impl

import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap

internal abstract class NullabilityQualifierResolver<TAnnotation : Any>(private val config: yg9) {

    /**
     * Maps subclass cache keys to the resolved nested qualifier annotation; only successes are
     * stored.
     */
    private val cache = ConcurrentHashMap<Any, TAnnotation>()

    protected abstract fun getAnnotationFqName(annotation: TAnnotation): jc7?
    protected abstract fun getNestedAnnotations(annotation: TAnnotation): Iterable<TAnnotation>
    protected abstract fun getArgumentValues(annotation: TAnnotation, joinCanonical: Boolean): Iterable<String>
    protected abstract fun getCacheKey(annotation: TAnnotation): Any
    protected abstract fun isWarningEnabled(): Boolean

    internal fun resolveFromAnnotations(annotations: Iterable<TAnnotation>): t7l<MutabilityKind>? =
        mergeNullabilityResults(annotations, ::resolveCollectionMutability)

    internal fun resolveFromAnnotationsWithForce(annotations: Iterable<TAnnotation>, forceWarning: (TAnnotation) -> Boolean): t7l<NullabilityKind>? =
        mergeNullabilityResults(annotations) { resolveNullabilityFor(it, forceWarning) }

    /**
     * If the annotation matches nothing directly, its nested nickname target is resolved. The
     * outer annotation's report level then replaces the warning flag.
     */
    internal fun resolveNullabilityFor(annotation: TAnnotation, forceWarning: TAnnotation.() -> Boolean): t7l<NullabilityKind>? {
        val resolved = resolveNullabilityType(annotation, forceWarning(annotation))
        if (resolved != null) return resolved

        val nested = resolveNestedNullability(annotation) ?: return null
        val level = getReportLevelOrDefault(annotation)
        if (level.isIgnored()) return null
        return resolveNullabilityType(nested, forceWarning(nested))?.copy(isForWarning = level.isWarning)
    }

    // A non-warning result replaces a warning one; any other conflict yields null.
    private fun <T> mergeNullabilityResults(iterable: Iterable<TAnnotation>, resolve: (TAnnotation) -> t7l<T>?): t7l<T>? {
        var result: t7l<T>? = null
        for (annotation in iterable) {
            val current = resolve(annotation)
            if (result != null) {
                // Example: with a strict NOT_NULL result, a warning NULLABLE is skipped. A warning
                // result is replaced by a differing strict one. Two differing strict or two
                // differing warning results give null.
                if (current == null || current == result || current.isForWarning && !result.isForWarning) continue
                if (current.isForWarning || !result.isForWarning) return null
            }
            result = current
        }
        return result
    }

    internal fun extractAndMergeQualifiers(defaultQualifiers: ResultMap?, annotations: Iterable<TAnnotation>, forceWarning: Boolean = false): ResultMap? {
        // When reports are ignored, the defaults come back unchanged.
        if (config.ignoreReports) return defaultQualifiers

        val values = annotations.mapNotNull { extractQualifierFromAnnotation(it, forceWarning) }
        if (values.isEmpty()) return defaultQualifiers

        // A null value records a role dropped by a conflict.
        val map = EnumMap<ColorRole, ColorValue?>(ColorRole::class.java)
        for (value in values) {
            for (role in value.qualifiers) {
                // On conflict a non-warning qualifier wins over a warning one; otherwise the role is dropped.
                map[role] = if (map.containsKey(role) && isWarningEnabled()) {
                    // A role that is already dropped stays dropped; continue skips the assignment.
                    val existing = map[role] ?: continue
                    when {
                        value.nullability == existing.nullability -> existing
                        value.nullability.isForWarning && !existing.nullability.isForWarning -> existing
                        !value.nullability.isForWarning && existing.nullability.isForWarning -> value
                        else -> null
                    }
                } else {
                    // Reached the first time a role is seen, or on every repeat when warnings are
                    // disabled, so the last annotation wins.
                    value
                }
            }
        }

        var modified = false
        // Copies the defaults so the caller's map is not changed; a dropped role keeps its default
        // value.
        val merged = defaultQualifiers?.map?.let { EnumMap(it) } ?: EnumMap<ColorRole, ColorValue>(ColorRole::class.java)
        for ((role, value) in map) {
            if (value != null) {
                merged[role] = value
                modified = true
            }
        }
        // Returns the original defaults instance when nothing was added.
        return if (modified) ResultMap(merged) else defaultQualifiers
    }

    private fun extractQualifierFromAnnotation(annotation: TAnnotation, forceWarning: Boolean): ColorValue? {
        // Registry entries take precedence over JSR-305 qualifier defaults.
        registryQualifier(annotation, forceWarning)?.let { return it }

        val qualifier = extractQualifierAndTargets(annotation) ?: return null
        val qualifierAnnotation = qualifier.first
        val targets = qualifier.second

        // The outer annotation's own level is tried first, then the nested qualifier's level or
        // the global default.
        val level = getUserReportLevel(annotation) ?: getReportLevelOrDefault(qualifierAnnotation)
        if (level.isIgnored()) return null

        val nullability = resolveNullabilityFor(qualifierAnnotation) { false } ?: return null
        // forceWarning can only downgrade a result to a warning, never make it strict.
        return ColorValue(nullability.copy(isForWarning = level.isWarning || forceWarning), targets)
    }

    private fun extractQualifierAndTargets(annotation: TAnnotation): Pair<TAnnotation, Set<ColorRole>>? {
        if (config.jsr305.isDisabled()) return null

        // Needs the meta-annotation named by typeQualifierName. Its arguments name roles, and the
        // first nested annotation that resolves as a nickname becomes the qualifier.
        val metaAnnotation = findAnnotationByFqName(annotation, typeQualifierName()) ?: return null
        val qualifierAnnotation = getNestedAnnotations(annotation).firstOrNull {
            resolveNestedNullability(it) != null
        } ?: return null

        val roles = LinkedHashSet<ColorRole>()
        // Argument names with no matching role are ignored.
        getArgumentValues(metaAnnotation, true).forEach { value ->
            qualifiersByName[value]?.let { roles.add(it) }
        }
        return qualifierAnnotation to expandTypeUseTargets(roles)
    }

    private fun resolveNestedNullability(annotation: TAnnotation): TAnnotation? {
        if (config.jsr305.isDisabled()) return null
        // An annotation in the skip list, or one carrying the type-use meta, resolves to itself.
        if (getAnnotationFqName(annotation) in skipNames()) return annotation
        if (hasAnnotation(annotation, typeUseMeta())) return annotation
        if (!hasAnnotation(annotation, typeQualifierMeta())) return null

        val key = getCacheKey(annotation)
        cache[key]?.let { return it }

        // Depth-first: the first nested annotation that resolves is used. Failures are not cached,
        // so they are recomputed on each call.
        val resolved = getNestedAnnotations(annotation).firstNotNullOfOrNull { resolveNestedNullability(it) } ?: return null
        // If another thread stored a value first, putIfAbsent returns that value, so every caller
        // gets the same instance.
        return cache.putIfAbsent(key, resolved) ?: resolved
    }

    private fun resolveCollectionMutability(annotation: TAnnotation): t7l<MutabilityKind>? {
        val fqName = getAnnotationFqName(annotation) ?: return null
        val kind = when (fqName) {
            in readOnlyCollections() -> MutabilityKind.READ_ONLY
            in mutableCollections() -> MutabilityKind.MUTABLE
            else -> return null
        }
        val level = config.reportLevelForAnnotation(fqName)
        if (level.isIgnored()) return null
        // Unlike nullability, a warning-level mutability result is dropped entirely when warnings
        // are disabled.
        if (level.isWarning && !isWarningEnabled()) return null
        return t7l(kind, level.isWarning)
    }

    private fun resolveNullabilityType(annotation: TAnnotation, forceNullable: Boolean): t7l<NullabilityKind>? {
        val fqName = getAnnotationFqName(annotation) ?: return null
        val level = config.reportLevelForAnnotation(fqName)
        if (level.isIgnored()) return null

        val kind = when {
            fqName in notNullQualifiers() -> NullabilityKind.NOT_NULL
            fqName in nullableQualifiers() -> NullabilityKind.NULLABLE
            fqName in forceFlexibility() -> NullabilityKind.FORCE_FLEXIBILITY
            // Only the default annotation goes on to argument parsing. Example: no argument gives
            // NOT_NULL, and "NEVER" gives NULLABLE.
            fqName != defaultAnnotationName() -> return null
            else -> when (getArgumentValues(annotation, false).firstOrNull()) {
                "ALWAYS" -> NullabilityKind.NOT_NULL
                "MAYBE" -> NullabilityKind.NULLABLE
                "NEVER" -> NullabilityKind.NULLABLE
                "UNKNOWN" -> NullabilityKind.FORCE_FLEXIBILITY
                null -> NullabilityKind.NOT_NULL
                else -> return null
            }
        }
        // forceNullable only sets the warning flag; it does not change the kind.
        return t7l(kind, level.isWarning || forceNullable)
    }

    private fun registryQualifier(annotation: TAnnotation, forceWarning: Boolean): ColorValue? {
        if (config.ignoreReports) return null
        val registered = TypeQualifierRegistry.defaultQualifiers()[getAnnotationFqName(annotation)] ?: return null
        val level = getReportLevelForAnnotation(annotation)
            .let { if (it == qgf.IGNORE) null else it }
            ?: return null
        return registered.copy(nullability = registered.nullability.copy(isForWarning = forceWarning || level.isWarning))
    }

    private fun getReportLevelForAnnotation(annotation: TAnnotation): qgf {
        val fqName = getAnnotationFqName(annotation)
        // Names listed in the registry's report levels take the config level; others take the user
        // level or the default.
        return if (fqName != null && TypeQualifierRegistry.reportLevels().containsKey(fqName)) {
            config.reportLevelForAnnotation(fqName)
        } else {
            getReportLevelOrDefault(annotation)
        }
    }

    private fun getReportLevelOrDefault(annotation: TAnnotation): qgf =
        getUserReportLevel(annotation) ?: config.jsr305.defaultReportLevel

    private fun getUserReportLevel(annotation: TAnnotation): qgf? {
        // A specific config level wins over any meta-annotation.
        config.jsr305.specificReportLevels[getAnnotationFqName(annotation)]?.let { return it }

        val metaAnnotation = findAnnotationByFqName(annotation, reportLevelName()) ?: return null
        // A global level, when set, overrides the argument only when an argument exists. An
        // unknown name gives null, so getReportLevelOrDefault falls back to the default.
        return getArgumentValues(metaAnnotation, false).firstOrNull()?.let { name ->
            config.jsr305.globalReportLevel ?: when (name) {
                "WARN" -> qgf.WARN
                "STRICT" -> qgf.STRICT
                "IGNORE" -> qgf.IGNORE
                else -> null
            }
        }
    }

    /**
     * Only direct nested annotations are searched; there is no recursion.
     */
    private fun findAnnotationByFqName(annotation: TAnnotation, fqName: jc7): TAnnotation? =
        getNestedAnnotations(annotation).firstOrNull { getAnnotationFqName(it) == fqName }

    private fun hasAnnotation(annotation: TAnnotation, fqName: jc7): Boolean =
        getNestedAnnotations(annotation).any { getAnnotationFqName(it) == fqName }

    // True when the annotation's target meta-annotation lists "TYPE".
    fun hasTypeTarget(annotation: TAnnotation): Boolean {
        val targetAnnotation = findAnnotationByFqName(annotation, BuiltInNames.Annotations.target) ?: return false
        return getArgumentValues(targetAnnotation, false).any { it == "TYPE" }
    }

    private companion object {
        /**
         * When several roles share a qualifier name, the first in enum order is kept.
         */
        private val qualifiersByName = ColorRole.values()
            .groupBy { it.qualifierName }
            .mapValues { it.value.first() }

        private fun expandTypeUseTargets(value: Set<ColorRole>): Set<ColorRole> {
            if (ColorRole.TYPE_USE !in value) return value
            // TYPE_USE expands to every role except TYPE_PARAMETER_BOUNDS, which stays only if it
            // was listed explicitly.
            return ColorRole.values().toSet() - ColorRole.TYPE_PARAMETER_BOUNDS + value
        }
    }
}
