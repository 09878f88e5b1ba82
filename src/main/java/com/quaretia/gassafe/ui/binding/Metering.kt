/*
 * Holds a customer, tel and address string together as one immutable value.
 */
package com.quaretia.gassafe.ui.binding

data class Metering(
    val customer: String,
    val tel: String,
    val address: String
)
