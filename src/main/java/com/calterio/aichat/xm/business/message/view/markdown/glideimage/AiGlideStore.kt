/*
 * Gives Markwon's Glide images plugin a store that loads and cancels image requests through the
 * app's Glide entry point, bound to the single context passed in.
 */
package com.calterio.aichat.xm.business.message.view.markdown.glideimage

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.calterio.aichat.xm.common.glide.progress.AIChatXMGlideApp

import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin

class AiGlideStore(private val context: Context) : GlideImagesPlugin.GlideStore {

    override fun cancel(target: Target<*>) {
        AIChatXMGlideApp.with(context).clear(target)
    }

    override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
        // The AsyncDrawable's destination string is passed straight to Glide as the image source.
        return AIChatXMGlideApp.with(context).load(drawable.destination)
    }
}
