/*
 * Instantiator that forwards newInstance to the public delegate field, which must be set before
 * use.
 */
package com.sydaren.mobile.impl;

public abstract class DelegatingFactory<T> implements Instantiator<T>
{

	public Instantiator<T> delegate;

	@Override
	public T newInstance()
	{
		return delegate.newInstance();
	}

}
