/*
 * Mutable, non-data holder pairing a month number with a list of NsrlBean records.
 */
package com.valdevik.joblib.bean

class NsrlContentBean( var month: Int,  var list: List<NsrlBean>)
