/*
 * Describes an annotated element by its arguments, source, cache key and origin type; the nested
 * Helper turns the element's descriptor into an FqName key, or null when there is none.
 */
package com.sydaren.mobile.impl;

import java.util.Map;

public interface AnnotatedElementInfo {

    Map getArguments();

    SourceElement getSource();

    public static final class Helper {

        public static FqName findKeyOrNull(AnnotatedElementInfo info) {
            Context2 descriptor = DescriptorTransformer.getDescriptor(info);
            if (descriptor != null) {
                // An unresolved descriptor is treated like a missing one, so callers get null
                // rather than a name taken from it.
                if (DescriptorChecks.isUnresolved(descriptor)) {
                    descriptor = null;
                }
                if (descriptor != null) {
                    return DescriptorTransformer.getFqName(descriptor);
                }
            }
            return null;
        }
    }

    FqName getCacheKey();

    OriginType getType();

}
