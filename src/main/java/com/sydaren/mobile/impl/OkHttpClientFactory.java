package com.sydaren.mobile.impl;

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
public final class OkHttpClientFactory implements Provider3<ApiConfiguration> {
  public final SecurityNetworkFactory securityNetworkFactory;

  public final Provider2 contextProvider;

  public final Provider2 userAgentInterceptorProvider;

  public final Provider2 interceptorProvider;

  public final Provider2 sslContextProvider;

  public final Provider2 trustManagerProvider;

  public final Provider2 certificatePinnerProvider;

  public final Provider2 hostnameVerifierProvider;

  public final Provider2 transactionDecoderProvider;

  public final Provider2 listProvider;

  public final Provider2 sessionManagerProvider;

  public final Provider2 smoothKillManagerProvider;

  /**
   * Only stores the providers; none is read until get() runs. Eleven parameters share the
   * Provider2 type, so the compiler cannot catch two swapped arguments. Their order must match
   * provideClient.
   */
  public OkHttpClientFactory(
      SecurityNetworkFactory securityNetworkFactory, Provider2 contextProvider,
      Provider2 userAgentInterceptorProvider, Provider2 interceptorProvider,
      Provider2 sslContextProvider, Provider2 trustManagerProvider,
      Provider2 certificatePinnerProvider, Provider2 hostnameVerifierProvider,
      Provider2 transactionDecoderProvider, Provider2 listProvider,
      Provider2 sessionManagerProvider, Provider2 smoothKillManagerProvider) {  this.securityNetworkFactory = securityNetworkFactory;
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
   * Same argument order as the constructor. It is passed through unchanged, so a swap here is not
   * caught either.
   */
  public static OkHttpClientFactory create(SecurityNetworkFactory securityNetworkFactory,
      Provider2 contextProvider, Provider2 userAgentInterceptorProvider,
      Provider2 interceptorProvider, Provider2 sslContextProvider,
      Provider2 trustManagerProvider, Provider2 certificatePinnerProvider,
      Provider2 hostnameVerifierProvider,
      Provider2 transactionDecoderProvider, Provider2 listProvider,
      Provider2 sessionManagerProvider, Provider2 smoothKillManagerProvider) {
    return new OkHttpClientFactory(securityNetworkFactory, contextProvider, userAgentInterceptorProvider, interceptorProvider, sslContextProvider, trustManagerProvider, certificatePinnerProvider, hostnameVerifierProvider, transactionDecoderProvider, listProvider, sessionManagerProvider, smoothKillManagerProvider);
  }

  /**
   * Static so that callers already holding the concrete objects can build a client without
   * providers. The result passes through Preconditions2.checkNotNull before it is returned.
   */
  public static ApiConfiguration provideClient(SecurityNetworkFactory instance, Context context,
      UserAgentInterceptor userAgentInterceptor, Interceptor interceptor, SSLContext sslContext,
      X509TrustManager trustManager, CertificatePinner certificatePinner,
      HostnameVerifier hostnamVerifier, WebTransactionDecoder webTransactionDecoder,
      List biometricSigningExceptions, SessionManager sessionManager, SmoothKillManager smoothKillManager) {
    return (ApiConfiguration) Preconditions2.checkNotNull(instance.createNetworkClient(context,userAgentInterceptor, interceptor, sslContext, trustManager, certificatePinner, hostnamVerifier, webTransactionDecoder, biometricSigningExceptions, sessionManager, smoothKillManager));  }

  @Override
  public ApiConfiguration get() {
    // Each cast checks the provider's value only now. A provider bound to the wrong type fails
    // here with ClassCastException, not when the factory is built.
    return provideClient(securityNetworkFactory, (Context) contextProvider.get(), (UserAgentInterceptor) userAgentInterceptorProvider.get(), (Interceptor) interceptorProvider.get(), (SSLContext) sslContextProvider.get(), (X509TrustManager) trustManagerProvider.get(), (CertificatePinner) certificatePinnerProvider.get(), (HostnameVerifier) hostnameVerifierProvider.get(), (WebTransactionDecoder) transactionDecoderProvider.get(), (List) listProvider.get(), (SessionManager) sessionManagerProvider.get(), (SmoothKillManager) smoothKillManagerProvider.get());  }
}
