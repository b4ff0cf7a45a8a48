package com.evdaro.androidwallet

/**
 * One field of a pass. Every parameter has a default, so Gson builds it through the no-argument
 * constructor and a field that pass.json leaves out keeps its default.
 */
data class Field(
    val key: String = "",
    var label: String = "",
    var value: String = "",
    val changeMessage: String? = null
)
