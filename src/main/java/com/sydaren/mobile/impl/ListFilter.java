/*
 * Returns the fixed values list for headers whose key equals key, and an empty list otherwise.
 */
package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.List;

public class ListFilter<C extends Component>
    implements HeaderSelector<C>
{

    public HeaderKey key;
    public List values;

    @Override
    public List select(Header header, Component component)
    {
        // key must be set first, because equals is called on it.
        if (key.equals(header.getKey()))
        {
            return values;
        }
        return Collections.emptyList();
    }
}
