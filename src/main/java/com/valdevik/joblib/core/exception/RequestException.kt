package com.valdevik.joblib.core.exception

/**
 * A reply with a non-zero code, or -100 for a network or parse failure.
 */
class RequestException(val code: Int, override val message: String) : RuntimeException(message)
