package com.brabevio.adblockvip.app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/** Shared lambda class; [classId] selects which lambda body runs. */
class RoutersScreenKtExternalSyntheticLambda60(private val context: Context, private val scope: CoroutineScope, private val snackbarHostState: SnackbarHostState, private val value: String, private val classId: Byte) : Function1<String, Any?> {
    /**
     * value is fixed when the object is built, and text is the string passed on each call. Any classId
     * other than 0 runs the secondary action.
     */
    override fun invoke(text: String): Any? = when (classId.toInt()) {
        0 -> routersTextAction(context, scope, snackbarHostState, value, text)
        else -> routersTextSecondaryAction(context, scope, snackbarHostState, value, text)
    }
}
