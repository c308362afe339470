package com.calterio.aichat.xm.business.message.view.markdown.html

import ab.e_2

import android.content.Context

import com.calterio.aichat.xm.R

class FontHtmlConfigure(private val context: Context) : e_2.c {
    override fun configureHtml(plugin: e_2) {
        // Pixel size resolved from the dimension resource, so it follows screen density.
        val fontSize = context.resources.getDimensionPixelSize(R.dimen.size_16dp)
        plugin.b(FontTagHandler(fontSize))
    }
}
