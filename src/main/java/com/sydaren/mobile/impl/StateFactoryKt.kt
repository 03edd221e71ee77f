/*
 * Exposes state and policy builders as plain functions. Each one forwards its arguments unchanged
 * to FlowStateFactory, DerivedStateFactory, MutableStateFactory, PolicyFactory or
 * ProducedStateFactory and returns that call's result, with no work of its own. Functions taking
 * composer, changed and defaults pass them through untouched, so callers must supply values those
 * factories accept.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.coroutines.CoroutineContext

object StateFactoryKt {
    /**
     * Takes an initial value, unlike collectStateFlowAsState, whose HotFlow is passed without one.
     */
    fun collectFlowAsState(
        flow: ColdFlow,
        initial: Any?,
        context: CoroutineContext,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ): ReadableState =
        FlowStateFactory.collect(flow, initial, context, composer, changed, defaults)

    fun collectStateFlowAsState(
        stateFlow: HotFlow,
        context: CoroutineContext,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ): ReadableState =
        FlowStateFactory.collectHot(stateFlow, context, composer, changed, defaults)

    fun createDefaultHolder(): ObserverVector =
        DerivedStateFactory.createHolder()

    fun createDerivedState(calculation: () -> Any?): ReadableState =
        DerivedStateFactory.create(calculation)

    fun createDerivedStateWithPolicy(policy: EqualityPolicy, calculation: () -> Any?): ReadableState =
        DerivedStateFactory.createWithPolicy(policy, calculation)

    fun createSnapshotStateList(): SnapshotStateList<Any?> =
        MutableStateFactory.createList()

    /**
     * The spread operator hands the factory each element as a separate vararg entry; without it
     * the factory would get one element that is the whole array.
     */
    fun createSnapshotStateListOf(vararg elements: Any?): SnapshotStateList<Any?> =
        MutableStateFactory.createListOf(*elements)

    fun createSnapshotStateMap(): SnapshotMapState =
        MutableStateFactory.createMap()

    fun createMutableStateWith(value: Any?, policy: EqualityPolicy): WritableState =
        MutableStateFactory.create(value, policy)

    /**
     * Unlike createMutableStateWith, the policy may be null here, and mask and marker go to the
     * factory along with it.
     */
    fun createMutableStateWithDefaults(value: Any?, policy: EqualityPolicy?, mask: Int, marker: Any?): WritableState =
        MutableStateFactory.createWithDefaults(value, policy, mask, marker)

    fun createStructuralPolicy(): EqualityPolicy =
        PolicyFactory.structural()

    fun createProducedState(
        initial: Any?,
        producer: (Any?, Any?) -> Any?,
        composer: Composer,
        changed: Int,
    ): ReadableState =
        ProducedStateFactory.produce(initial, producer, composer, changed)

    /**
     * The three createProducedState overloads differ only in their keys: none, exactly two, or an
     * array of any length. All of them pass producer, composer and changed through.
     */
    fun createProducedState(
        initial: Any?,
        key1: Any?,
        key2: Any?,
        producer: (Any?, Any?) -> Any?,
        composer: Composer,
        changed: Int,
    ): ReadableState =
        ProducedStateFactory.produce(initial, key1, key2, producer, composer, changed)

    fun createProducedState(
        initial: Any?,
        keys: Array<Any?>,
        producer: (Any?, Any?) -> Any?,
        composer: Composer,
        changed: Int,
    ): ReadableState =
        ProducedStateFactory.produce(initial, keys, producer, composer, changed)

    fun createNeverPolicy(): EqualityPolicy =
        PolicyFactory.never()

    /**
     * Returns ReadableState, whereas createMutableStateWith returns WritableState, and it takes
     * composer and changed rather than a policy.
     */
    fun createMutableState(value: Any?, composer: Composer, changed: Int): ReadableState =
        MutableStateFactory.remember(value, composer, changed)

    fun createFlowBackedState(calculation: () -> Any?): ColdFlow =
        FlowStateFactory.create(calculation)

    fun createReferentialPolicy(): EqualityPolicy =
        PolicyFactory.referential()
}
