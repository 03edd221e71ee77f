/*
 * Provider whose get builds a new CapturePipeline on each call from the two stored handles through
 * CapturePipelineSelector; a null result fails the not-null check.
 */
package com.sydaren.mobile.impl;

@ModuleAnnotation
@ScopeAnnotation
@ProvidesAnnotation
public final class CapturePipelineProvider implements Provider2<CapturePipeline> {
  public ProviderHandle firstProvider;

  public ProviderHandle secondProvider;

  public static CapturePipeline create(BaseProvider firstProvider, BaseProvider secondProvider) {
    return (CapturePipeline)
        Preconditions2.checkNotNull(
            CapturePipelineSelector.Companion.createPipeline(firstProvider, secondProvider));
  }

  @Override public CapturePipeline get() {
    return create(firstProvider, secondProvider);
  }
}
