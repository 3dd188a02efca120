package com.brabevio.adblockvip.app.ui.navigation
