package com.brabevio.adblockvip.app.viewmodel

/**
 * Editor das configurações do servidor (renomear / retenção / pausar / logs).
 * O formulário é copiado do servidor e editado localmente.
 */
data class SettingsForm(
    val name: String = "",
    val retentionDays: Int = 7,
    val isActive: Boolean = true,
    val logsEnabled: Boolean = true,
)
