/*
 * Wires a three-level object graph: a root Component built from a RootModule, FeatureComponents
 * built under it with a FeatureModule and a FeatureDependency, and SubComponents built under a
 * feature with a SubModule. Each builder stores and checks its inputs, then constructs a component
 * that passes itself to the next builder, so children reach their parents' modules and providers.
 * Each provider is only an id whose get switches on that id, pulling dependencies from sibling
 * provider fields at call time. Nothing is built until a getter such as getCamera or getSubHandler
 * runs; the first call then cascades through the ids it needs.
 */
package com.sydaren.mobile.impl;

import android.hardware.camera2.params.StreamConfigurationMap;

import androidx.camera.core.impl.CameraControlInternal;

import java.util.Set;

@DaggerGenerated
public final class ComponentBuilders {
  /**
   * Each call returns a new builder with no module set.
   */
  public static RootComponent.Builder createBuilder() {
    return new ComponentBuilder();
  }

  public static final class ComponentBuilder implements RootComponent.Builder {
    /**
     * Stays null until setModule is called.
     */
    public RootModule module;

    @Override
    public ComponentBuilder setModule(RootModule module) {
      // Passes module through Preconditions2.checkNotNull before storing it; returning this lets
      // calls chain.
      this.module = Preconditions2.checkNotNull(module);
      return this;
    }

    @Override
    public RootComponent build() {
      // build reads module only through this check, so a builder whose setModule was never called
      // reaches it with module still null. Each build creates a separate Component over the same
      // module.
      Preconditions2.checkBuilderRequirement(module, RootModule.class);
      return new Component(module);
    }
  }

  /**
   * Root of the graph: it holds only the RootModule, and each method obtains its result by a
   * factory call rather than from a stored field.
   */
  public static final class Component implements RootComponent {
    /**
     * Self reference handed to FeatureComponentBuilder, so features and their providers can call
     * back into this root.
     */
    public final Component component = this;

    public final RootModule module;

    public Component(RootModule module) {
      this.module = module;
    }

    /**
     * Static accessor that FeatureProvider and SubProvider use to read the root module.
     */
    public static RootModule getModule(Component instance) {
      return instance.module;
    }

    @Override
    public Repository createRepository() {
      return RepositoryFactory.create(module);
    }

    @Override
    public Store createStore() {
      // Calls RepositoryFactory again rather than reusing createRepository's result.
      // FeatureProvider id 29 and provideScanner each call this method every time they run.
      return StoreFactory.create(RepositoryFactory.create(module));
    }

    @Override
    public FeatureSubcomponent.Builder createSubcomponentBuilder() {
      // Each call yields a new feature builder bound to this root; its build checks that both a
      // module and a dependency were set.
      return new FeatureComponentBuilder(component);
    }

    public Controller createController() {
      // Not among RootComponent's overrides. FeatureProvider id 1 calls it directly, passing its
      // result alongside a separate ControllerDependencyFactory result.
      return ControllerFactory.create(module, ControllerDependencyFactory.create(module));
    }
  }

  public static final class FeatureComponentBuilder implements FeatureSubcomponent.Builder {
    public final Component component;

    public FeatureModule module;

    public FeatureDependency dependency;

    public FeatureComponentBuilder(Component component) {
      this.component = component;
    }

    @Override
    public FeatureComponentBuilder setModule(FeatureModule module) {
      this.module = Preconditions2.checkNotNull(module);
      return this;
    }

    @Override
    public FeatureComponentBuilder setDependency(FeatureDependency dependency) {
      this.dependency = Preconditions2.checkNotNull(dependency);
      return this;
    }

    @Override
    public FeatureSubcomponent build() {
      // Both inputs go through checkBuilderRequirement before the FeatureComponent is constructed.
      Preconditions2.checkBuilderRequirement(module, FeatureModule.class);
      Preconditions2.checkBuilderRequirement(dependency, FeatureDependency.class);
      return new FeatureComponent(component, module, dependency);
    }
  }

  /**
   * Feature-level graph with 32 provider fields, one for each FeatureProvider id from 0 to 31. Its
   * provide methods call their factories on each call instead of going through a provider field.
   */
  public static final class FeatureComponent implements FeatureSubcomponent {
    public final Component component;

    /**
     * Self reference passed into every FeatureProvider and SubComponentBuilder so they can read
     * this feature's provider fields.
     */
    public final FeatureComponent featureComponent = this;

    public final FeatureModule module;

    public final FeatureDependency dependency;

    /**
     * FeatureProvider.get reads these fields when it runs, so each must be assigned before the
     * first get. The constructor assigns all of them before returning.
     */
    public ProviderHandle deviceProvider;

    public ProviderHandle contextProvider;

    public ProviderHandle executorProvider;

    public ProviderHandle streamMapProvider;

    public ProviderHandle sizeProvider;

    public ProviderHandle formatProvider;

    public ProviderHandle quirksProvider;

    public ProviderHandle schedulerProvider;

    public ProviderHandle monitorProvider;

    public ProviderHandle sessionConfigProvider;

    public ProviderHandle captureProvider;

    public ProviderHandle callbackProvider;

    public ProviderHandle pipelineProvider;

    public ProviderHandle resultCallbackProvider;

    public ProviderHandle pipelineHolderProvider;

    public ProviderHandle interceptorProvider;

    public ProviderHandle lifecycleProvider;

    public ProviderHandle lifecycleOwnerProvider;

    public ProviderHandle streamProvider;

    public ProviderHandle flagProvider;

    public ProviderHandle timeoutProvider;

    public ProviderHandle reporterProvider;

    public ProviderHandle tokenProvider;

    public ProviderHandle storageProvider;

    public ProviderHandle keyStoreProvider;

    public ProviderHandle clockProvider;

    public ProviderHandle dispatcherProvider;

    public ProviderHandle transactionProvider;

    public ProviderHandle resultProvider;

    public ProviderHandle configProvider;

    public ProviderHandle captureControllerProvider;

    public ProviderHandle controlProvider;

    public FeatureComponent(
        Component component,
        FeatureModule moduleParam,
        FeatureDependency dependencyParam) {
      this.component = component;
      this.module = moduleParam;
      this.dependency = dependencyParam;
      // Constructing a FeatureProvider only stores its three arguments. No object of the graph is
      // built during these two calls; building happens later, when get runs.
      initialize(moduleParam, dependencyParam);
      initialize2(moduleParam, dependencyParam);
    }

    public static FeatureModule getModule(FeatureComponent instance) {
      // Static accessor used by FeatureProvider cases that unwrap the feature module through
      // ResultProviderFactory.
      return instance.module;
    }

    public static FeatureDependency getDependency(FeatureComponent instance) {
      // Only FeatureProvider id 24 reads the dependency, through this accessor.
      return instance.dependency;
    }

    @Override
    public CameraInstance getCamera() {
      // Resolves through tokenProvider's delegate to id 0, which builds Camera2Impl. That first
      // pulls captureControllerProvider (id 1), whose CaptureController is handed tokenProvider
      // itself as a handle rather than a built object. It then pulls resultProvider (id 24),
      // controlProvider (id 31), schedulerProvider (id 11) and reporterProvider (id 23).
      return (CameraInstance) tokenProvider.get();
    }

    public CameraRegistry provideRegistry() {
      // Calls CameraRegistryFactory on each call with the object held by quirksProvider;
      // FeatureProvider id 6 is its caller.
      return CameraRegistryFactory.create((androidx.camera.camera2.compat.quirk.a) quirksProvider.get());
    }

    public CameraCoordinator provideCoordinator() {
      // Called from SubProvider id 10; the factory runs on each call, while quirksProvider's value
      // comes from the shared field.
      return CameraCoordinatorFactory.create((androidx.camera.camera2.compat.quirk.a) quirksProvider.get());
    }

    public final void initialize(final FeatureModule moduleParam,
        final FeatureDependency dependencyParam) {
      // The ids are not assigned in numeric order. That does not change what gets built, because
      // each FeatureProvider looks up its dependencies only inside get.
      this.deviceProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 4));
      this.contextProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 3));
      this.executorProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 2));
      this.streamMapProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 9));
      this.sizeProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 10));
      this.formatProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 8));
      this.quirksProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 7));
      this.schedulerProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 11));
      this.monitorProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 6));
      this.sessionConfigProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 12));
      this.captureProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 5));
      this.callbackProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 14));
      this.pipelineProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 13));
      this.resultCallbackProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 16));
      this.pipelineHolderProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 15));
      this.interceptorProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 17));
      this.lifecycleProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 18));
      this.lifecycleOwnerProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 19));
      this.streamProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 20));
      this.flagProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 22));
      this.timeoutProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 21));
      this.reporterProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 23));
      // Created empty first; its delegate is set once the providers it depends on exist.
      this.tokenProvider = new DelegateFactory<>();
      this.storageProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 25));
      this.keyStoreProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 26));
    }

    public final void initialize2(final FeatureModule moduleParam,
        final FeatureDependency dependencyParam) {
      this.clockProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 28));
      this.dispatcherProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 27));
      this.transactionProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 29));
      this.resultProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 24));
      this.configProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 30));
      this.captureControllerProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 1));
      this.controlProvider = Providers.memoize(new FeatureProvider<>(component, featureComponent, 31));
      // The delegate points at id 0. It is assigned after the providers that id 0 reads
      // (captureControllerProvider, resultProvider, controlProvider), which are set earlier in
      // this method.
      DelegateFactory.setDelegate(tokenProvider, Providers.memoize(new FeatureProvider<>(component, featureComponent, 0)));
    }

    public QuirkSet provideFormatCache() {
      // Used by id 17; the factory runs again each time id 17 is built.
      return ProvidedQuirks.createQuirks((androidx.camera.camera2.compat.quirk.a) quirksProvider.get());
    }

    public Set getStreamSet() {
      // Builds a new set on every call; FeatureProvider id 1 is its caller.
      return buildQuirkSet();
    }

    public Set buildQuirkSet() {
      // The capacity of 9 matches the nine values added below, which come from ids 13, 15, 17, 6,
      // 18, 16, 5, 19 and 20.
      SetBuilder builder = SetBuilder.withCapacity(9);
      builder.add(pipelineProvider.get());
      builder.add(pipelineHolderProvider.get());
      builder.add(interceptorProvider.get());
      builder.add(monitorProvider.get());
      builder.add(lifecycleProvider.get());
      builder.add(resultCallbackProvider.get());
      builder.add(captureProvider.get());
      builder.add(lifecycleOwnerProvider.get());
      builder.add(streamProvider.get());
      return builder.build();
    }

    public Tracker provideTracker() {
      // Called by FeatureProvider id 30 and by SubProvider ids 7 and 8; each caller gets its own
      // TrackerFactory call.
      return TrackerFactory.create((androidx.camera.camera2.compat.quirk.a) quirksProvider.get());
    }

    public TorchFlashStrategy provideAdapter() {
      // Used only by id 15, with the shared quirksProvider value.
      return TorchFlashStrategyFactory.create((androidx.camera.camera2.compat.quirk.a) quirksProvider.get());
    }

    public Detector provideScanner() {
      // Each call also runs component.createStore, so every Detector gets a store from a separate
      // factory call, unlike the store held by transactionProvider (id 29).
      return DetectorFactory.create((androidx.camera.camera2.compat.quirk.a) quirksProvider.get(), component.createStore(), (ThreadScheduler) transactionProvider.get());
    }

    public Scheduler provideExecutor() {
      // Ids 17 and 20 each get their own Scheduler from this call, both built over the same
      // CameraContext from contextProvider.
      return SchedulerFactory.create((CameraContext) contextProvider.get());
    }

    /**
     * One class serves every feature id: the switch in get picks what to build, taking inputs from
     * feature's provider fields, feature's provide methods, or component's root module.
     */
    public static final class FeatureProvider<T> implements ProviderHandle<T> {
      public final Component component;

      public final FeatureComponent feature;

      /**
       * Selects the switch case; FeatureComponent assigns the values 0 to 31.
       */
      public final int id;

      public FeatureProvider(Component component, FeatureComponent feature, int id) {
        this.component = component;
        this.feature = feature;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Chains resolve recursively. For example, id 2 calls contextProvider.get (id 3), which
        // calls deviceProvider.get (id 4), and id 4 ends the chain because it reads only the root
        // and feature modules.
        switch (id) {
          case 0: // com.sydaren.mobile.impl.Camera2Impl
          return (T) new Camera2Impl(ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)), (CaptureController) feature.captureControllerProvider.get(), (CameraSession) feature.resultProvider.get(), (CameraControlInternal) feature.controlProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (LifecycleHolder) feature.reporterProvider.get());

          case 1: // com.sydaren.mobile.impl.CaptureController
          // tokenProvider, schedulerProvider and resultProvider go in as handles, not values. A
          // new SubComponentBuilder over this feature lets the controller create SubComponents
          // later, and getStreamSet and createController are called afresh each time this case
          // runs.
          return (T) new CaptureController(RepositoryFactory.create(Component.getModule(component)), HandlerFactory.create(Component.getModule(component)), new SubComponentBuilder(component, feature), (CameraExecutor) feature.executorProvider.get(), (StateObserver) feature.captureProvider.get(), feature.getStreamSet(), (ControlManager) feature.timeoutProvider.get(), (LifecycleHolder) feature.reporterProvider.get(), feature.tokenProvider, feature.schedulerProvider, feature.resultProvider, (CameraZoomSource) feature.dispatcherProvider.get(), (CameraContext) feature.contextProvider.get(), ExecutorFactory.create(Component.getModule(component)), (CapturePipeline) feature.configProvider.get(), ControllerDependencyFactory.create(Component.getModule(component)), component.createController());

          case 2: // com.sydaren.mobile.impl.CameraExecutor
          return (T) CameraEventFactory.create((CameraContext) feature.contextProvider.get());

          case 3: // com.sydaren.mobile.impl.CameraContext
          return (T) new CameraSessionFactory(ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)), (DeviceInfo) feature.deviceProvider.get());

          case 4: // com.sydaren.mobile.impl.DeviceInfo
          // Many chains bottom out here: ids 3, 5, 7, 9, 10 and 30 all read deviceProvider.
          return (T) Camera2Interop.Factory.provideDeviceInfo(RepositoryFactory.create(Component.getModule(component)), ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)));

          case 5: // com.sydaren.mobile.impl.StateObserver
          return (T) new StateObserver((DeviceInfo) feature.deviceProvider.get(), (CameraStateMachine) feature.monitorProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (TimeoutCoordinator) feature.sessionConfigProvider.get());

          case 6: // com.sydaren.mobile.impl.CameraStateMachine
          return (T) new CameraStateMachine((CameraContext) feature.contextProvider.get(), feature.provideRegistry(), (UseCaseThreads) feature.schedulerProvider.get());

          case 7: // androidx.camera.camera2.compat.quirk.a
          return (T) new androidx.camera.camera2.compat.quirk.a((DeviceInfo) feature.deviceProvider.get(), (CameraCharacteristicsProvider) feature.formatProvider.get());

          case 8: // com.sydaren.mobile.impl.CameraCharacteristicsProvider
          return (T) new CameraCharacteristicsProvider((StreamConfigurationMap) feature.streamMapProvider.get(), (SupportedSizeFilter) feature.sizeProvider.get());

          case 9: // android.hardware.camera2.params.StreamConfigurationMap
          return (T) Camera2Interop.Factory.provideStreamConfigurationMap((DeviceInfo) feature.deviceProvider.get());

          case 10: // com.sydaren.mobile.impl.SupportedSizeFilter
          return (T) new SupportedSizeFilter((DeviceInfo) feature.deviceProvider.get(), (StreamConfigurationMap) feature.streamMapProvider.get());

          case 11: // com.sydaren.mobile.impl.UseCaseThreads
          // Combines the unwrapped feature module with a timer from the root module; a large share
          // of the other ids read this value through schedulerProvider.
          return (T) UseCaseThreadsFactory.create(ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)), TimerFactory.create(Component.getModule(component)));

          case 12: // com.sydaren.mobile.impl.TimeoutCoordinator
          // Ids 12, 19, 22, 23 and 26 take no arguments, so any dependency chain that reaches them
          // stops there.
          return (T) new TimeoutCoordinator();

          case 13: // com.sydaren.mobile.impl.PreviewCoordinator
          return (T) new PreviewCoordinator((ImageSource) feature.callbackProvider.get());

          case 14: // com.sydaren.mobile.impl.ImageSource
          return (T) new ImageCoordinator((CameraContext) feature.contextProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (TimeoutCoordinator) feature.sessionConfigProvider.get());

          case 15: // com.sydaren.mobile.impl.CaptureCoordinator
          return (T) new CaptureCoordinator((CameraContext) feature.contextProvider.get(), (CameraStateMachine) feature.monitorProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (FrameProcessor) feature.resultCallbackProvider.get(), feature.provideAdapter());

          case 16: // com.sydaren.mobile.impl.FrameProcessor
          return (T) new FrameProcessor((CameraContext) feature.contextProvider.get(), (CameraStateMachine) feature.monitorProvider.get(), (UseCaseThreads) feature.schedulerProvider.get());

          case 17: // com.sydaren.mobile.impl.ZoomController
          return (T) new ZoomController((CameraContext) feature.contextProvider.get(), feature.provideFormatCache(), (CameraStateMachine) feature.monitorProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), feature.provideExecutor());

          case 18: // com.sydaren.mobile.impl.StateResolver
          return (T) new StateResolver((CaptureCoordinator) feature.pipelineHolderProvider.get(), (UseCaseThreads) feature.schedulerProvider.get());

          case 19: // com.sydaren.mobile.impl.ThreadGuard
          return (T) new ThreadGuard();

          case 20: // com.sydaren.mobile.impl.ControlFactory
          return (T) new ControlFactory(feature.provideExecutor());

          case 21: // com.sydaren.mobile.impl.ControlManager
          return (T) ControlManagerFactory.create((ResultSource) feature.flagProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (TimeoutCoordinator) feature.sessionConfigProvider.get());

          case 22: // com.sydaren.mobile.impl.ResultSource
          return (T) new ResultHolder();

          case 23: // com.sydaren.mobile.impl.LifecycleHolder
          return (T) new LifecycleHolder();

          case 24: // com.sydaren.mobile.impl.CameraSession
          // The only case that passes the FeatureDependency on; it reads eleven inputs, including
          // storageProvider (id 25), which in turn pulls ids 20, 13, 16 and 5.
          return (T) new CameraSessionController((CameraContext) feature.contextProvider.get(), ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)), (LifecycleHolder) feature.reporterProvider.get(), (StorageHolder) feature.storageProvider.get(), (ComponentObject) feature.keyStoreProvider.get(), (ZoomController) feature.interceptorProvider.get(), (androidx.camera.camera2.compat.quirk.a) feature.quirksProvider.get(), (CameraZoomSource) feature.dispatcherProvider.get(), (CameraCharacteristicsProvider) feature.formatProvider.get(), (ThreadScheduler) feature.transactionProvider.get(), FeatureComponent.getDependency(feature));

          case 25: // com.sydaren.mobile.impl.StorageHolder
          return (T) new StorageHolder((ControlFactory) feature.streamProvider.get(), (PreviewCoordinator) feature.pipelineProvider.get(), (FrameProcessor) feature.resultCallbackProvider.get(), (StateObserver) feature.captureProvider.get());

          case 26: // com.sydaren.mobile.impl.ComponentObject
          return (T) new ComponentObject();

          case 27: // com.sydaren.mobile.impl.CameraZoomSource
          // clockProvider yields the String built by id 28, which is cast back to String here.
          return (T) CameraQuirkFactory.createQuirk((String) feature.clockProvider.get(), (androidx.camera.camera2.compat.quirk.a) feature.quirksProvider.get());

          case 28: // java.lang.String
          return (T) DeviceInfoFactory.create(ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)));

          case 29: // com.sydaren.mobile.impl.ThreadScheduler
          // Takes a store from component.createStore, a call separate from the one in
          // provideScanner.
          return (T) new CameraThreadScheduler(component.createStore());

          case 30: // com.sydaren.mobile.impl.CapturePipeline
          return (T) new CapturePipeline((ComponentObject) feature.keyStoreProvider.get(), (TimeoutCoordinator) feature.sessionConfigProvider.get(), ResultProviderFactory.unwrap(FeatureComponent.getModule(feature)), (androidx.camera.camera2.compat.quirk.a) feature.quirksProvider.get(), (CameraExecutor) feature.executorProvider.get(), feature.provideTracker(), (DeviceInfo) feature.deviceProvider.get(), ExecutorFactory.create(Component.getModule(component)), DispatcherFactory.create(Component.getModule(component)));

          case 31: // androidx.camera.core.impl.CameraControlInternal
          // Reads captureControllerProvider (id 1) along with twelve other providers, and id 0
          // reads both id 1 and this id.
          return (T) new CameraStateCoordinator((CameraContext) feature.contextProvider.get(), (PreviewCoordinator) feature.pipelineProvider.get(), (CaptureCoordinator) feature.pipelineHolderProvider.get(), (ZoomController) feature.interceptorProvider.get(), (StateResolver) feature.lifecycleProvider.get(), (FrameProcessor) feature.resultCallbackProvider.get(), (StateObserver) feature.captureProvider.get(), (ControlFactory) feature.streamProvider.get(), (CameraExecutor) feature.executorProvider.get(), (ControlManager) feature.timeoutProvider.get(), (CaptureController) feature.captureControllerProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (ThreadGuard) feature.lifecycleOwnerProvider.get());

          // Reached only for an id outside 0 to 31, since every id in that range is assigned in
          // initialize or initialize2.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built by FeatureProvider id 1 and handed to CaptureController. Each build with a new SubModule
   * yields a separate SubComponent over the same feature and root.
   */
  public static final class SubComponentBuilder implements SubcomponentApi.Builder {
    public final Component component;

    public final FeatureComponent featureComponent;

    public SubModule module;

    public SubComponentBuilder(Component component, FeatureComponent featureComponent) {
      this.component = component;
      this.featureComponent = featureComponent;
    }

    @Override
    public SubComponentBuilder setModule(SubModule module) {
      this.module = Preconditions2.checkNotNull(module);
      return this;
    }

    @Override
    public SubcomponentApi build() {
      // The module is checked before the SubComponent is constructed.
      Preconditions2.checkBuilderRequirement(module, SubModule.class);
      return new SubComponent(component, featureComponent, module);
    }
  }

  /**
   * Innermost graph with twelve provider fields for ids 0 to 11, filled by SubProvider when get
   * runs. Feature-level inputs come from featureComponent's provider fields, so every SubComponent
   * of one feature reads the same provider objects for them.
   */
  public static final class SubComponent implements SubcomponentApi {
    public final Component parent;

    public final FeatureComponent featureComponent;

    /**
     * Self reference passed to each SubProvider so it can read sibling sub-level providers.
     */
    public final SubComponent subComponent = this;

    public final SubModule module;

    public ProviderHandle repositoryProvider;

    public ProviderHandle adapterProvider;

    public ProviderHandle detectorProvider;

    public ProviderHandle managerProvider;

    public ProviderHandle helperProvider;

    public ProviderHandle tickProvider;

    public ProviderHandle timerProvider;

    public ProviderHandle dispatchProvider;

    public ProviderHandle poolProvider;

    public ProviderHandle factoryProvider;

    public ProviderHandle sinkProvider;

    public ProviderHandle subProvider;

    public SubComponent(
        Component parent,
        FeatureComponent featureComponentParam,
        SubModule SubModuleParam) {
      this.parent = parent;
      this.featureComponent = featureComponentParam;
      this.module = SubModuleParam;
      // Assigns all twelve providers before the constructor returns, so getSubHandler finds them
      // set.
      initialize(SubModuleParam);
    }

    public static SubModule getModule(SubComponent instance) {
      return instance.module;
    }

    @Override
    public SubHandler getSubHandler() {
      // Resolves id 0, which builds SubHandlerImpl from the values of ids 1, 2 and 3 plus the
      // pool, dispatch and timer providers as handles.
      return (SubHandler) subProvider.get();
    }

    public final void initialize(final SubModule SubModuleParam) {
      // Assignment order is unrelated to the ids, because SubProvider resolves dependencies only
      // inside get.
      this.repositoryProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 1));
      this.adapterProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 2));
      this.detectorProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 7));
      this.managerProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 8));
      this.helperProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 6));
      this.tickProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 9));
      this.timerProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 5));
      this.dispatchProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 11));
      this.poolProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 10));
      this.factoryProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 4));
      this.sinkProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 3));
      this.subProvider = Providers.memoize(new SubProvider<>(parent, featureComponent, subComponent, 0));
    }

    /**
     * Same pattern as FeatureProvider for ids 0 to 11, reading both this subcomponent's providers
     * and the feature's.
     */
    public static final class SubProvider<T> implements ProviderHandle<T> {
      public final Component parent;

      public final FeatureComponent feature;

      public final SubComponent subComponent;

      public final int id;

      public SubProvider(Component component, FeatureComponent featureComponent, SubComponent subComponent,
          int id) {
        this.parent = component;
        this.feature = featureComponent;
        this.subComponent = subComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Several ids receive provider handles instead of values. For example, id 3 gets
        // factoryProvider, and id 4 gets timerProvider and managerProvider, so those objects are
        // built only when the receiver asks for them.
        switch (id) {
          case 0: // com.sydaren.mobile.impl.SubHandlerImpl
          return (T) new SubHandlerImpl((SubRepository) subComponent.repositoryProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (SubAdapter) subComponent.adapterProvider.get(), (SubCallback) subComponent.sinkProvider.get(), subComponent.poolProvider, subComponent.dispatchProvider, subComponent.timerProvider);

          case 1: // com.sydaren.mobile.impl.SubRepository
          return (T) SubHandlerFactory.create(SubComponent.getModule(subComponent), (LifecycleHolder) feature.reporterProvider.get());

          case 2: // com.sydaren.mobile.impl.SubAdapter
          // Returns the SubModule's delegate directly, with no construction.
          return (T) SubComponent.getModule(subComponent).getDelegate();

          case 3: // com.sydaren.mobile.impl.SubCallback
          return (T) new SubDetector(subComponent.factoryProvider, (UseCaseThreads) feature.schedulerProvider.get());

          case 4: // com.sydaren.mobile.impl.SubManager
          return (T) new SubManager(subComponent.timerProvider, subComponent.managerProvider, (SubRepository) subComponent.repositoryProvider.get(), subComponent.poolProvider, (UseCaseThreads) feature.schedulerProvider.get(), ExecutorFactory.create(Component.getModule(parent)));

          case 5:
          // Combines the helperProvider and tickProvider handles. Id 9 also takes helperProvider
          // as a handle and id 6 takes managerProvider, so these ids refer to each other only
          // through handles.
          return (T) TickProviders.create(subComponent.helperProvider, subComponent.tickProvider);

          case 6: // com.sydaren.mobile.impl.SubTicker
          // Calls feature.provideScanner, so building this id also runs a fresh createStore
          // through the root component.
          return (T) new SubTicker((SubHelper) subComponent.detectorProvider.get(), (CaptureCoordinator) feature.pipelineHolderProvider.get(), (FrameProcessor) feature.resultCallbackProvider.get(), (ThreadGuard) feature.lifecycleOwnerProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), (TimeoutCoordinator) feature.sessionConfigProvider.get(), feature.provideScanner(), (CameraContext) feature.contextProvider.get(), subComponent.managerProvider, (SubRepository) subComponent.repositoryProvider.get());

          case 7: // com.sydaren.mobile.impl.SubHelper
          return (T) new SubHelper((CameraContext) feature.contextProvider.get(), (SubRepository) subComponent.repositoryProvider.get(), (CameraExecutor) feature.executorProvider.get(), (UseCaseThreads) feature.schedulerProvider.get(), feature.provideTracker());

          case 8: // com.sydaren.mobile.impl.SubManagerTimer
          return (T) new SubManagerTimer((SubRepository) subComponent.repositoryProvider.get(), feature.provideTracker());

          case 9: // com.sydaren.mobile.impl.SubTick
          return (T) new SubTick((CameraContext) feature.contextProvider.get(), subComponent.helperProvider, (UseCaseThreads) feature.schedulerProvider.get(), (FrameProcessor) feature.resultCallbackProvider.get());

          case 10: // com.sydaren.mobile.impl.SubPool
          // Pulls dispatchProvider (id 11) and a coordinator from feature.provideCoordinator,
          // called anew each time this id is built.
          return (T) new SubPool((UseCaseThreads) feature.schedulerProvider.get(), RepositoryFactory.create(Component.getModule(parent)), feature.provideCoordinator(), (SubListener) subComponent.dispatchProvider.get());

          case 11: // com.sydaren.mobile.impl.SubListener
          return (T) SubModuleFactory.create(SubComponent.getModule(subComponent));

          // Reached only for an id outside 0 to 11.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
