package com.brabevio.adblockvip.app.ui.screens
