/*
 * Holds a repository and a loader so that Repository.Loader.execute runs with them only when
 * invoke is called, and runs again on each later call.
 */
package com.sydaren.mobile.impl;

class DeferredInvocation implements NullaryFunction {
    public final Repository repository;
    public final Repository.Loader loader;

    public DeferredInvocation(Repository repository, Repository.Loader loader) {
        this.repository = repository;
        this.loader = loader;
    }

    @Override
    public Object invoke() {
        return Repository.Loader.execute(repository, loader);
    }
}
