/*
 * Mutable single-string holder; as a plain class, equality compares identity, not city.
 */
package com.valdevik.joblib.bean

class EventCityBean {
    var city: String

    constructor(city: String) {
        this.city = city
    }
}
