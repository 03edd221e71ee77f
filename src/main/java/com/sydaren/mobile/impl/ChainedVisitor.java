/*
 * Chain-of-responsibility visitor in which every visit method forwards to the next visitor when
 * one is set. A subclass can override only the events it handles and call super to keep passing
 * them down the chain. Methods that return a sink return null at the end of the chain.
 */
package com.sydaren.mobile.impl;

public abstract class ChainedVisitor {
  /**
   * Limited by the constructor to one of two accepted values; visitTypeAnnotation additionally
   * requires the larger one.
   */
  public final int api;

  /**
   * Mutable, so the chain can be relinked after construction; null ends the chain.
   */
  public ChainedVisitor next;

  public ChainedVisitor(int api) {
    this(api, (ChainedVisitor)null);
  }

  public ChainedVisitor(int api, ChainedVisitor next) {
    // Any other api value throws IllegalArgumentException before either field is set.
    if (api != 262144 && api != 327680) {
      throw new IllegalArgumentException();
    } else {
      this.api = api;
      this.next = next;
    }
  }

  public void visitHeader(int kind, int flags, String name, String descriptor, String owner, String[] names) {
    if (next != null) {
      next.visitHeader(kind, flags, name, descriptor, owner, names);
    }

  }

  public AnnotationSink visitAnnotation(String descriptor, boolean visible) {
    return next != null ? next.visitAnnotation(descriptor, visible) : null;
  }

  public void visitSource(SourceInfo source) {
    if (next != null) {
      next.visitSource(source);
    }

  }

  public void visitEnd() {
    if (next != null) {
      next.visitEnd();
    }

  }

  public FieldSink visitField(int flags, String name, String descriptor, String signature, Object value) {
    return next != null ? next.visitField(flags, name, descriptor, signature, value) : null;
  }

  public void visitInnerClass(String name, String outerName, String innerName, int flags) {
    if (next != null) {
      next.visitInnerClass(name, outerName, innerName, flags);
    }

  }

  public MethodSink visitMethod(int flags, String name, String descriptor, String signature, String[] names) {
    return next != null ? next.visitMethod(flags, name, descriptor, signature, names) : null;
  }

  public void visitOuterClass(String owner, String name, String descriptor) {
    if (next != null) {
      next.visitOuterClass(owner, name, descriptor);
    }

  }

  public void visitNestMember(String name, String detail) {
    if (next != null) {
      next.visitNestMember(name, detail);
    }

  }

  public AnnotationSink visitTypeAnnotation(int typeRef, AnnotationTargetPath path, String descriptor, boolean visible) {
    // Only supported with the newer of the two accepted api values
    if (api < 327680) {
      throw new RuntimeException();
    }
    return next != null ? next.visitTypeAnnotation(typeRef, path, descriptor, visible) : null;
  }
}
