/*
 * Applies one fixed set of WebView settings. JavaScript and DOM storage are on, and the app cache
 * is capped at 12 MB. Zoom works by gesture with the buttons hidden, and text is fixed at 100
 * percent. Pages loaded from file URLs may not read other files or origins.
 */
package com.belvator.techexcel.meeting.helper

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * 处理 webView 配置
 */
object WebViewConfigHelper {

    @JvmStatic
    fun config(web: WebView) {
        val settings = web.getSettings()
        // mixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW  //允许http和https混合使用的html
        }
        settings.domStorageEnabled = true
        // 1024 * 1024 * 12 = 12582912 bytes.
        settings.setAppCacheMaxSize((1024 * 1024 * 12).toLong())
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.setGeolocationEnabled(true)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setAllowFileAccessFromFileURLs(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowContentAccess = true
        settings.displayZoomControls = false //不显示webview缩放按钮
        // This turns on pinch zoom; the line above keeps the on-screen zoom buttons hidden.
        settings.builtInZoomControls = true //设置内置的缩放控件
        settings.textZoom = 100
    }
}
