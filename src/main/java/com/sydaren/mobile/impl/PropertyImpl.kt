/*
 * Member property whose get and invoke both go through a lazily built GetterImpl. getDelegate
 * resolves through DelegateResolver, using a lazily found delegate source.
 */
package com.sydaren.mobile.impl

public open class PropertyImpl<T, V>(
    container: ComparisonUtil,
    name: String,
    boundReceiver: Any?,
    descriptor: PropertyDescription,
) : PropertyBase<V>(container, name, boundReceiver, descriptor),
    MemberProperty<T, V> {
    @JvmField
    val getterLazy = LazyFactory.create(ThreadSafetyMode.PUBLICATION) { GetterImpl(this) }

    @JvmField
    val memberDelegate = LazyFactory.create(ThreadSafetyMode.PUBLICATION) { findDelegateSource() }

    override val getter: GetterImpl<T, V>
        get() = getterLazy.value

    override fun get(
        receiver: T,
    ): V = getter.call(receiver)

    override fun getDelegate(
        receiver: T,
    ): Any? = DelegateResolver.getDelegate(this, memberDelegate.value, receiver, null)

    /**
     * invoke, get and GetterImpl.invoke all end in getter.call(receiver).
     */
    override fun invoke(
        receiver: T,
    ): V = get(receiver)

    public class GetterImpl<T, V>(
        override val property: PropertyImpl<T, V>,
    ) : PropertyBase.Getter<V>(),
        MemberProperty.Getter<T, V> {
        // Calls back into the property, so an override of get also changes what the getter
        // returns.
        override fun invoke(
            receiver: T,
        ): V = property.get(receiver)
    }
}
