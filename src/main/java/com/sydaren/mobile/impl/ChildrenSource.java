/*
 * Supplies tree children to ObjectTraversal by passing each node, cast to TypeNode, with the
 * stored context to TypeHierarchy.childrenOf.
 */
package com.sydaren.mobile.impl;

class ChildrenSource implements ObjectTraversal.ChildrenProvider {
      public final ClassContext context;
      public ChildrenSource(ClassContext context) { this.context = context; }
      @Override
      public Iterable children(Object node) {
        return TypeHierarchy.childrenOf(context, (TypeNode)node);
      }
    }
