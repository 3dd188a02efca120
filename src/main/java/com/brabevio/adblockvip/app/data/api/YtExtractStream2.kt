/*
 * Extracts a playable stream for one video by trying player clients in order, and returns the
 * result as encoded Stream JSON. Each client from ladder goes through callPlayer and parse; the
 * first ok result whose URL passes playable is returned. Failures are kept in last, so the final
 * error comes from the last client tried.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.data.api.YtExtract.Stream

/**
 * The on-device pipeline (applyConfig → config → ladder → callPlayer
 * → parse); returns Stream JSON.
 */
internal suspend fun YtExtract.stream2(videoId: String, cfgJson: String, capHeight: Int, audioOnly: Boolean): String {
        // An invalid id returns before applyConfig, so no network work happens.
        if (!YtExtract.ID_RE.matches(videoId)) {
            return encode(Stream(ok = false, error = "معرّف الفيديو غير صالح."))
        }
        // applyConfig runs before config(); a null config ends with an error.
        applyConfig(cfgJson)
        val cfg = config() ?: return encode(Stream(ok = false, error = "تعذّر جلب معطيات المشغّل من خادم AdBlock Vip."))
        var last: Stream = Stream(ok = false, error = "لم يُجرَّب أي عميل.")
        var tried = 0
        for (client in ladder(cfg.client, cfg.headers)) {
            tried++
            val s = try {
                val body = callPlayer(videoId, cfg, client)
                parse(body, capHeight, audioOnly).copy(client = client.name)
            } catch (e: Exception) {
                val why = e.message?.let { " — ${it.take(70)}" } ?: ""
                Stream(ok = false, error = "تعذّر الوصول إلى يوتيوب من هذا الجهاز (${e.javaClass.simpleName}$why).", client = client.name)
            }
            last = s
            val url = s.url
            if (s.ok && url != null) {
                if (playable(url)) {
                    // Top up a missing published date or view count from the watch page.
                    val final =
                        if (s.published.isBlank() || s.views <= 0) {
                            // Only missing fields take the fallback: views 0 with a date set keeps
                            // the date and takes viewsFb.
                            val (pubFb, viewsFb) = pageMeta(videoId)
                            s.copy(
                                views = if (s.views > 0) s.views else viewsFb,
                                published = s.published.ifBlank { pubFb },
                            )
                        } else {
                            s
                        }
                    return encode(final)
                }
                // Not playable — keep trying the next client.
                last = s.copy(
                    ok = false,
                    error = "يوتيوب رفض رابط البثّ بعميل ${client.name} — جرّبنا عميلًا آخر.",
                )
            }
        }
        val base = last.error ?: "تعذّر الاستخراج."
        // Three clients tried adds a count of 3; a single try adds no note.
        val note = if (tried > 1) " (جُرِّب $tried عميلًا)" else ""
        return encode(last.copy(error = base + note))
    }
