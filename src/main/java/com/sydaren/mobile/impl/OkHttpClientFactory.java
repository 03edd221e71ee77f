/*
 * Produces an LTApiConfiguration by delegating to a SecurityNetworkFactory instance. The
 * constructor only stores that instance and eleven providers; each get() pulls one value from
 * every provider, casts it, and passes them all in a fixed order to provideClient, which calls
 * createNetworkClient on the instance and rejects a null result. Nothing is cached, so every get()
 * reads all providers and calls createNetworkClient again.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.Context;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class OkHttpClientFactory implements Factory<LTApiConfiguration> {
  /**
   * Held directly rather than through a Provider, so every get() calls createNetworkClient on this
   * same instance.
   */
  public final SecurityNetworkFactory securityNetworkFactory;

  public final Provider contextProvider;

  public final Provider userAgentInterceptorProvider;

  public final Provider interceptorProvider;

  public final Provider sslContextProvider;

  public final Provider trustManagerProvider;

  public final Provider certificatePinnerProvider;

  public final Provider hostnameVerifierProvider;

  public final Provider transactionDecoderProvider;

  /**
   * Supplies the List passed on as biometricSigningExceptions; it is a raw type, so its element
   * types are not checked here.
   */
  public final Provider listProvider;

  public final Provider sessionManagerProvider;

  public final Provider smoothKillManagerProvider;

  /**
   * Only stores the providers; none is read until get() runs. Eleven parameters share the
   * Provider type, so the compiler cannot catch two swapped arguments. Their order must match
   * provideClient.
   */
  public OkHttpClientFactory(
      SecurityNetworkFactory securityNetworkFactory, Provider contextProvider,
      Provider userAgentInterceptorProvider, Provider interceptorProvider,
      Provider sslContextProvider, Provider trustManagerProvider,
      Provider certificatePinnerProvider, Provider hostnameVerifierProvider,
      Provider transactionDecoderProvider, Provider listProvider,
      Provider sessionManagerProvider, Provider smoothKillManagerProvider) {  this.securityNetworkFactory = securityNetworkFactory;
    this.contextProvider = contextProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.sslContextProvider = sslContextProvider;
    this.trustManagerProvider = trustManagerProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    this.transactionDecoderProvider = transactionDecoderProvider;
    this.listProvider = listProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.smoothKillManagerProvider = smoothKillManagerProvider;
  }

  /**
   * Static entry point that forwards all twelve arguments unchanged to the constructor; the same
   * positional order rule applies.
   */
  public static OkHttpClientFactory create(SecurityNetworkFactory securityNetworkFactory,
      Provider contextProvider, Provider userAgentInterceptorProvider,
      Provider interceptorProvider, Provider sslContextProvider,
      Provider trustManagerProvider, Provider certificatePinnerProvider,
      Provider hostnameVerifierProvider,
      Provider transactionDecoderProvider, Provider listProvider,
      Provider sessionManagerProvider, Provider smoothKillManagerProvider) {
    return new OkHttpClientFactory(securityNetworkFactory, contextProvider, userAgentInterceptorProvider, interceptorProvider, sslContextProvider, trustManagerProvider, certificatePinnerProvider, hostnameVerifierProvider, transactionDecoderProvider, listProvider, sessionManagerProvider, smoothKillManagerProvider);
  }

  /**
   * Can be called directly with resolved values, bypassing the providers; the arguments reach
   * createNetworkClient in exactly this order.
   */
  public static LTApiConfiguration provideClient(SecurityNetworkFactory instance, Context context,
      UserAgentInterceptor userAgentInterceptor, Interceptor interceptor, SSLContext sslContext,
      X509TrustManager trustManager, CertificatePinner certificatePinner,
      HostnameVerifier hostnamVerifier, WebTransactionDecoder webTransactionDecoder,
      List biometricSigningExceptions, SessionManager sessionManager, SmoothKillManager smoothKillManager) {
    // checkNotNullFromProvides throws NullPointerException when createNetworkClient returns null,
    // so get() never returns null; the cast runs after that check.
    return (LTApiConfiguration) Preconditions.checkNotNullFromProvides(instance.createNetworkClient(context,userAgentInterceptor, interceptor, sslContext, trustManager, certificatePinner, hostnamVerifier, webTransactionDecoder, biometricSigningExceptions, sessionManager, smoothKillManager));  }

  @Override
  public LTApiConfiguration get() {
    // Java evaluates these arguments left to right, so each provider is read once per call in
    // parameter order; a value of the wrong type throws ClassCastException here, before
    // createNetworkClient runs.
    return provideClient(securityNetworkFactory, (Context) contextProvider.get(), (UserAgentInterceptor) userAgentInterceptorProvider.get(), (Interceptor) interceptorProvider.get(), (SSLContext) sslContextProvider.get(), (X509TrustManager) trustManagerProvider.get(), (CertificatePinner) certificatePinnerProvider.get(), (HostnameVerifier) hostnameVerifierProvider.get(), (WebTransactionDecoder) transactionDecoderProvider.get(), (List) listProvider.get(), (SessionManager) sessionManagerProvider.get(), (SmoothKillManager) smoothKillManagerProvider.get());  }
}
