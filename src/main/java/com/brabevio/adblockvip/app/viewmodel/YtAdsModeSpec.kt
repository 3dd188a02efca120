package com.brabevio.adblockvip.app.viewmodel

/** One YouTube ads blocking mode the server offers, with its label, description and scope. */
data class YtAdsModeSpec(
    val id: String,
    val label: String,
    val desc: String,
    val applies: List<String>,
    val scopeNote: String,
)
