package com.brabevio.adblockvip.app.viewmodel

/** A switch with an id, a label and a description. */
data class ToggleSpec(val id: String, val label: String, val description: String)
