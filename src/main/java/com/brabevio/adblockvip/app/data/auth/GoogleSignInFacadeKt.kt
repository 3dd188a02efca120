/*
 * Converts a Credential Manager credential into a GoogleSignInResult and finds the Activity behind
 * a Context. googleSignInResultFrom accepts either a typed Google ID token credential or a custom
 * credential of one of two Google token types, which it parses from its data bundle. toSuccess
 * then rejects blank tokens.
 */
@file:JvmName("GoogleSignInFacadeKt")

package com.brabevio.adblockvip.app.data.auth

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.credentials.Credential
import androidx.credentials.CustomCredential

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

/** Walks the context chain to the hosting [Activity]. */
fun findActivity(context: Context): Activity? {
    // Unwraps ContextWrapper layers through baseContext until an Activity is found. A chain with
    // no Activity, such as the application context, yields null.
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * The CustomCredential branch handles a token that arrives as a generic custom credential whose
 * data must be parsed with createFrom. Any other credential type produces an Error naming that
 * type.
 */
fun googleSignInResultFrom(credential: Credential): GoogleSignInResult =
    when (credential) {
        is GoogleIdTokenCredential -> toSuccess(credential)
        is CustomCredential -> if (
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL ||
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
        ) {
            try {
                toSuccess(GoogleIdTokenCredential.createFrom(credential.data))
            } catch (e: GoogleIdTokenParsingException) {
                GoogleSignInResult.Error("تعذّر قراءة بيانات حساب جوجل — تأكّد من تحديث خدمات جوجل بلاي.")
            } catch (e: Exception) {
                GoogleSignInResult.Error(e.message ?: "تعذّر قراءة بيانات حساب جوجل.")
            }
        } else {
            GoogleSignInResult.Error("نوع بيانات اعتماد غير مدعوم: ${credential.type}")
        }
        else -> GoogleSignInResult.Error("نوع بيانات اعتماد غير مدعوم: ${credential.type}")
    }

private fun toSuccess(credential: GoogleIdTokenCredential): GoogleSignInResult {
    val idToken = credential.idToken
    // A blank token, such as "" or "  ", becomes an Error, so every Success built here carries a
    // non-blank idToken.
    if (idToken.isBlank()) return GoogleSignInResult.Error("توكن حساب جوجل فارغ — حاول مرة أخرى.")
    return GoogleSignInResult.Success(
        idToken = idToken,
        email = credential.id,
        displayName = credential.displayName,
    )
}
