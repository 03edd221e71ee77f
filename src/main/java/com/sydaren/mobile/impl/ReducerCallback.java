package com.sydaren.mobile.impl;

/**
 * Adapts {@link InvokeTarget#invoke} to {@link Consumer3}. Keeps a reference to the instance.
 */
class ReducerCallback implements Consumer3
{

	public final InvokeTarget owner;

	public ReducerCallback(InvokeTarget owner)
	{
		this.owner = owner;
	}

	@Override
	public Object invoke(Object argument)
	{
		// The cast throws ClassCastException unless the argument is an InvokeTarget.Argument.
		return InvokeTarget.invoke(owner, (InvokeTarget.Argument) argument);
	}
}
