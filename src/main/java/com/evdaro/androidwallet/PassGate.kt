package com.evdaro.androidwallet

import okhttp3.OkHttpClient
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

val client: OkHttpClient = withDefaultCertificateValidation(NetworkManager.getUnsafeOkHttpClient())

/**
 * Keeps the base client's other settings but installs the platform's default trust manager and
 * hostname verifier.
 */
private fun withDefaultCertificateValidation(base: OkHttpClient): OkHttpClient {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the system's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws if the factory yields no X509TrustManager.
    val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), null)
    return base.newBuilder()
        .sslSocketFactory(sslContext.socketFactory, trustManager)
        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        .build()
}
