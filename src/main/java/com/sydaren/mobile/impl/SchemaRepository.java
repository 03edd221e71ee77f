/*
 * Declares access to a root QualifiedName, all children, and the children selected by a Consumer3
 * argument.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;

public interface SchemaRepository extends CameraCapabilities {
    QualifiedName getRoot();

    Collection getAllChildren();

    Collection findChildren(Consumer3 function);
}
