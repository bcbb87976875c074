/*
 * Declares an empty service interface with no endpoint methods.
 */
package com.valdevik.joblib.api

interface MineApi {


}
