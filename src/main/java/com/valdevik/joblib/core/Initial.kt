package com.valdevik.joblib.core

import android.app.Application

object Initial {
    lateinit var app: Application
        private set
    lateinit var baseUrl: String
        private set

    /**
     * The JVM property "joblib.baseUrl", when set, replaces the given base URL.
     */
    fun init(app: Application, baseUrl: String) {
        this.app = app
        this.baseUrl = System.getProperty("joblib.baseUrl") ?: baseUrl
    }
}
