/*
 * Builds a new GenerateTokenUseCase on every get call from four Provider fields. create takes the
 * threads, dependency, token generator and repository in an order that differs from the order the
 * fields are declared in.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class GenerateTokenUseCaseFactory implements mo6<GenerateTokenUseCase> {
    /**
     * All four providers must be assigned before get is called, because no constructor sets them.
     */
    public Provider tokenGeneratorProvider;
    public Provider repositoryProvider;
    public Provider dependencyProvider;
    public Provider threadsProvider;

    public static GenerateTokenUseCase create(UseCaseThreads threads, UseCaseDependency dependency, TokenGenerator tokenGenerator, TokenGenerationRepository repository) {
        return new GenerateTokenUseCase(threads, dependency, tokenGenerator, repository);
    }

    @Override
    public GenerateTokenUseCase get() {
        return create((UseCaseThreads) this.threadsProvider.get(), (UseCaseDependency) this.dependencyProvider.get(), (TokenGenerator) this.tokenGeneratorProvider.get(), (TokenGenerationRepository) this.repositoryProvider.get());
    }
}
