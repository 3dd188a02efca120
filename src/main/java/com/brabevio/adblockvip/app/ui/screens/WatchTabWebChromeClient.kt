/*
 * A WebChromeClient that reports loading progress as a fraction and shows in-page full-screen
 * video over the activity's content. The shown view and its callback live in MutableStates that
 * are shared with the dispose handler.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.data.auth.findActivity

/** يبلّغ عن تقدّم التحميل ويعرض الفيديو كامل الشاشة داخل الصفحة. */
internal class WatchTabWebChromeClient(
    onProgress: (Float) -> Unit,
    private val webView: WebView,
    private val customView: MutableState<View?>,
    private val customCallback: MutableState<WebChromeClient.CustomViewCallback?>
) : WebChromeClient() {

    private val onProgress: (Float) -> Unit = onProgress

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The 0–100 percent is scaled to 0.0–1.0, so 45 becomes 0.45.
        onProgress(newProgress / 100f)
    }

    // فيديو كامل الشاشة داخل الصفحة: الأندرويد يطلبه عبر onShowCustomView،
    // فيُضاف العرض فوق محتوى النشاط.
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val host = webView.context
        // Without an activity there is nowhere to place the view, so the request is declined at
        // once.
        val activity = findActivity(host) ?: run {
            callback?.onCustomViewHidden()
            return
        }
        // Only one custom view is shown at a time, so a second request is declined while the first
        // is still up.
        if (customView.value != null) {
            callback?.onCustomViewHidden()
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        customView.value = view
        customCallback.value = callback
        if (view != null) {
            view.setBackgroundColor(android.graphics.Color.BLACK)
            content.addView(
                view,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun onHideCustomView() {
        val host = webView.context
        val activity = findActivity(host)
        val content = activity?.findViewById<ViewGroup>(android.R.id.content)
        val v = customView.value
        // The view is removed from the parent that holds it, and from the content view only when
        // it has no ViewGroup parent.
        if (v != null) {
            (v.parent as? ViewGroup)?.removeView(v) ?: content?.removeView(v)
        }
        customView.value = null
        // The page is told the view is gone before the callback is dropped.
        customCallback.value?.onCustomViewHidden()
        customCallback.value = null
    }
}
