/*
 * Abstract component source that forwards close to delegate, so delegate must be assigned before
 * close is called.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

/**
 * Block that defers closing to its underlying delegate.
 */
public abstract class DelegatingCloseable<C extends Component>
    implements ComponentSource<C>
{

    public ComponentSource delegate;

    public ComponentSource getDelegate()
    {
        return delegate;
    }

    @Override
    public void close()
        throws IOException
    {
        delegate.close();
    }
}
