package com.brabevio.adblockvip.app.data.local.dao

/** Number of query log rows per result value. */
data class StatusCount(
  val result: String,
  val n: Int,
)
