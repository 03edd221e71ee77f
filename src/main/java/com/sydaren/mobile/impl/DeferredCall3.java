/*
 * Wraps a repository and its loader as a no-argument function. Both are captured at construction
 * and used as the arguments when invoke runs.
 */
package com.sydaren.mobile.impl;

class DeferredCall3 implements NullaryFunction {

    public final Repository directory;
    public final Repository.Loader loader;

    public DeferredCall3(Repository directory, Repository.Loader loader) {
        this.directory = directory;
        this.loader = loader;
    }

    @Override
    public Object invoke() {
        return ((Repository.Loader) null).load(directory, loader);
    }
}
