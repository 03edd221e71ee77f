package com.sydaren.mobile.impl;

@lse
@y3g
@zl4
public final class GenerateTokenUseCaseFactory implements mo6<GenerateTokenUseCase> {
    /**
     * These providers are not set in this class and must be assigned before get() is called.
     */
    public jpe tokenGeneratorProvider;
    public jpe repositoryProvider;
    public jpe dependencyProvider;
    public jpe threadsProvider;

    public static GenerateTokenUseCase create(UseCaseThreads threads, UseCaseDependency dependency, TokenGenerator tokenGenerator, TokenGenerationRepository repository) {
        return new GenerateTokenUseCase(threads, dependency, tokenGenerator, repository);
    }

    @Override
    public GenerateTokenUseCase get() {
        // Builds a new GenerateTokenUseCase on every call, passing arguments in create's order.
        return create((UseCaseThreads) this.threadsProvider.get(), (UseCaseDependency) this.dependencyProvider.get(), (TokenGenerator) this.tokenGeneratorProvider.get(), (TokenGenerationRepository) this.repositoryProvider.get());
    }
}
