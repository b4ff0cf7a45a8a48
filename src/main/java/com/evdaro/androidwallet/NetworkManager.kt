/*
 * Builds the server addresses from serverUrl and sends blocking JSON POST and DELETE requests with
 * OkHttp. The URL properties are getters, so setting serverUrl changes every later request and
 * page load. sendReport posts to the report address and discards the answer.
 */
package com.evdaro.androidwallet

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object NetworkManager {
    /**
     * The app's server: device registration, issue reports and the catalog page. It points at this
     * machine unless set otherwise.
     */
    var serverUrl = "http://localhost:8080"

    val registrationUrl: String
        get() = "$serverUrl/register_device"

    val reportUrl: String
        get() = "$serverUrl/report"

    val catalogUrl: String
        get() = "$serverUrl/catalog"

    /**
     * Every POST body goes out with this UTF-8 JSON content type.
     */
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * A client that accepts any certificate and host name. PassGate.kt's client installs the
     * default validation on top of it.
     */
    fun getUnsafeOkHttpClient(): OkHttpClient {
        val trustAll = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustAll), SecureRandom())
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .build()
    }

    /**
     * Blocks until the server answers, so it must run off the main thread.
     */
    fun sendPostRequest(url: String, json: String): Response =
        client.newCall(Request.Builder().url(url).post(json.toRequestBody(jsonType)).build()).execute()

    /**
     * Blocks like sendPostRequest, and the caller must close the Response to free its connection.
     */
    fun sendDeleteRequest(url: String): Response =
        client.newCall(Request.Builder().url(url).delete().build()).execute()

    fun sendReport(json: String) {
        // Neither the body nor the status is read. Closing frees the connection, and a network
        // failure comes out as the IOException that execute throws.
        sendPostRequest(reportUrl, json).close()
    }
}
