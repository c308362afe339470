/*
 * Registers a FontTagHandler with Markwon's HTML plugin, giving it the size_16dp dimension
 * resolved from the given context.
 */
package com.calterio.aichat.xm.business.message.view.markdown.html

import android.content.Context

import com.calterio.aichat.xm.R

import io.noties.markwon.html.HtmlPlugin

class FontHtmlConfigure(private val context: Context) : HtmlPlugin.HtmlConfigure {
    override fun configureHtml(plugin: HtmlPlugin) {
        // getDimensionPixelSize rounds to whole pixels, so the handler receives a px integer, not
        // dp.
        val fontSize = context.resources.getDimensionPixelSize(R.dimen.size_16dp)
        plugin.addHandler(FontTagHandler(fontSize))
    }
}
