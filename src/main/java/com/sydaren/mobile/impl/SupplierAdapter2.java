package com.sydaren.mobile.impl;

/**
 * Adapts {@link Producer#produce} to {@link NullaryFunction}. Keeps a reference to the instance.
 */
class SupplierAdapter2 implements NullaryFunction
{

	public final Producer owner;

	public final ComparisonUtil argument;

	public SupplierAdapter2(Producer owner, ComparisonUtil argument)
	{
		this.owner = owner;
		this.argument = argument;
	}

	@Override
	public Object invoke()
	{
		// Passes both stored values on every call; nothing is cached between invocations.
		return Producer.produce(owner, argument);
	}
}
