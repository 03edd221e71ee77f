/*
 * Base for descriptors that carry annotations and a name segment. It returns itself as its
 * descriptor and uses renderDescriptor for toString.
 */
package com.sydaren.mobile.impl;

import org.jetbrains.annotations.NotNull;

public abstract class NamedDescriptor extends AnnotationsHolder implements Descriptor {

    public final NameSegment name;

    public NamedDescriptor(@NotNull Annotations annotations, @NotNull NameSegment name) {
        super(annotations);
        this.name = name;
    }

    @NotNull
    public static String renderDescriptor(@NotNull Descriptor descriptor) {
        try {
            // Appends the simple class name and the hex identity hash to the describer's text, for
            // example "...[Foo@1a2b]"; any Throwable raised here falls back to the class name plus
            // getName().
            return Describer.INSTANCE.describe(descriptor) + "[" + descriptor.getClass().getSimpleName() + "@"
                    + Integer.toHexString(System.identityHashCode(descriptor)) + "]";
        } catch (Throwable th) {
            // Fall back to a simple description if rendering fails.
            return descriptor.getClass().getSimpleName() + " " + descriptor.getName();
        }
    }

    @Override
    @NotNull
    public Descriptor asDescriptor() {
        return this;
    }

    @Override
    @NotNull
    public NameSegment getName() {
        return name;
    }

    @Override
    public String toString() {
        return renderDescriptor(this);
    }
}
