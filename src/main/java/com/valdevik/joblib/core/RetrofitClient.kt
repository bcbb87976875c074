/*
 * Holds one Retrofit instance per process, built lazily on first use of instance. It parses
 * replies with Gson and uses the coroutine call adapter, so service methods can return Deferred.
 * create and getService both build a service from it.
 */
package com.valdevik.joblib.core

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor() {
    /**
     * Initial.baseUrl is read once, when instance is first used, so Initial.init must already have
     * run. A base URL set after that point is not seen.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Initial.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun <T> getService(service: Class<T>): T = create(service)

    companion object {
        // Callers use both RetrofitClient.instance and RetrofitClient.getInstance().
        @get:JvmName("instance")
        val instance: RetrofitClient by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance(): RetrofitClient = instance
    }
}
