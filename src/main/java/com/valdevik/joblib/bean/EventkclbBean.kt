/*
 * Mutable pair of strings set by constructor; equality compares identity, not contents.
 */
package com.valdevik.joblib.bean

class EventkclbBean {
    var name: String
    var videoCode: String

    constructor(name: String, videoCode: String) {
        this.name = name
        this.videoCode = videoCode
    }
}
