/*
 * Extends commonmark's inline parser: after normal inline parsing, Text containing mfw:: markers
 * is split into highlight nodes. The parse override runs the base parser, then walks every node
 * under the given one. For each non-blank Text that is not already inside an AiHighLightNode, it
 * searches for an image marker, a link marker and a keyword marker. When a keyword marker is
 * found, the Text is shortened and three siblings are inserted after it: an AiHighLightImgNode
 * holding a space, an AiHighLightTextNode holding the keyword, and a Text holding whatever
 * followed the keyword marker. The two icon drawables and the last click time are shared by every
 * span this parser instance creates.
 */
package com.calterio.aichat.xm.business.message.view.markdown.parser

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.view.markdown.node.AiHighLightImgNode
import com.calterio.aichat.xm.business.message.view.markdown.node.AiHighLightNode
import com.calterio.aichat.xm.business.message.view.markdown.node.AiHighLightTextNode
import com.calterio.aichat.xm.business.message.view.markdown.span.VerticalAlignImageSpan
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.getDp

import java.util.regex.Pattern

import org.commonmark.internal.InlineParserImpl
import org.commonmark.node.Node
import org.commonmark.node.Text
import org.commonmark.parser.InlineParserContext

import font.FontUtils

class AiHighLightParser(
    val context: Context,
    val trigger: ClickTriggerModel?,
    inlineParserContext: InlineParserContext?
) :
    InlineParserImpl(inlineParserContext) {
    /**
     * Falls back to a red ColorDrawable when the resource can't be loaded, so the field is never
     * null.
     */
    private var poiDrawable = (ContextCompat.getDrawable(
        context,
        R.drawable.markdown_poi_ic
    ) ?: ColorDrawable(Color.RED))
    private var mddDrawable = (ContextCompat.getDrawable(
        context,
        R.drawable.markdown_mdd_ic
    ) ?: ColorDrawable(Color.RED))

    init {
        // Bounds are set once here, so every image span built by this parser reuses the same
        // drawable instance at the same size.
        poiDrawable.setBounds(0, 0, 66, 48)
        mddDrawable.setBounds(0, 0, 66, 48)
    }

    /**
     * Follows parent links up to the root and returns false as soon as any ancestor is a highlight
     * node. This keeps the keyword Text that the parser places under its own nodes from being
     * processed again.
     */
    private fun isNotChildOfAiHighLightNode(node: Node?): Boolean {
        var current = node?.parent
        while (current != null) {
            if (current is AiHighLightNode) {
                return false
            }
            current = current.parent
        }
        return true
    }

    /**
     * Always records the current time and reports whether less than 500 ms passed since the
     * previous call. For example, taps at 1000 ms and 1300 ms make the second call return true, so
     * its onClick returns early. The first call compares against 0 and so returns false.
     */
    internal fun isQuickClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isQuick = currentTime - lastClickTime < 500
        lastClickTime = currentTime
        return isQuick
    }

    private var lastClickTime = 0L

    private fun printNode(node: Node?, indent: String = "-----"): String {
        if (node == null) return ""
        val builder = StringBuilder()
        builder.append("$indent- $node\n")
        if (node.firstChild != null) {
            builder.append("$indent  Child:\n")
            builder.append(printNode(node.firstChild, "$indent    "))
        }
        builder.append(printNode(node.next, indent))
        return builder.toString()
    }

    /**
     * Pre-order depth-first walk: the action runs on a node before its children. child.next is
     * read only after that child's subtree has been handled, so siblings the action inserts right
     * after a Text are visited too.
     */
    private fun recursivelyTraverseChild(root: Node?, action: (Node) -> Unit) {
        val rootNode = root ?: return
        action(rootNode)
        var child: Node? = rootNode.firstChild
        while (child != null) {
            recursivelyTraverseChild(child, action)
            child = child.next
        }
    }

    override fun parse(content: String?, node: Node?) {
        // The base parser builds the ordinary inline nodes first; the code below only rewrites
        // Text nodes found under the given node.
        super.parse(content, node)

        // The lookahead requires another mfw right after the name, so an image marker at the very
        // end of the text never matches. Group 1 is the word-character name, e.g. poi in
        // mfw::img::poimfw::keyword::start.
        val imagePattern = "mfw" + "::img" + "::(\\w+)(?=mfw)"
        val imageTagExp = Pattern.compile(imagePattern)

        val keywordStart = "mfw::keyword::start"
        val keywordEnd = "mfw::keyword::end"
        // The lazy quantifiers stop at the first end marker, so only the first keyword is taken
        // per Text. A keyword needs at least one character, while a link may be empty.
        val keywordPattern = keywordStart + "(.+?)" + keywordEnd
        val keywordExp = Pattern.compile(keywordPattern)

        val linkStart = "mfw::link::start"
        val linkEnd = "mfw::link::end"
        val linkPattern = linkStart + "(.*?)" + linkEnd
        val linkExp = Pattern.compile(linkPattern)

        recursivelyTraverseChild(node) { newChild ->
            if (newChild is Text) {
                // it is the literal as it was before any changes. Every matcher below scans this
                // original string, even after newChild.literal has been shortened, so all ranges
                // are offsets into it.
                newChild.literal?.takeIf { it.isNotBlank() && isNotChildOfAiHighLightNode(newChild) }
                    ?.let {
                        // Both branches at the bottom end in break, so the body runs at most once
                        // per Text. Later markers are handled when the walk reaches the inserted
                        // tail Text.
                        while (newChild.literal.isNotEmpty()) {
                            val aiHighLightTextNode = AiHighLightTextNode()
                            val aiHighLightImgNode = AiHighLightImgNode()

                            // 场景1：解析图片等
                            val imageTagMatcher = imageTagExp.matcher(it)
                            // Only the first image marker counts. An unknown name yields a null
                            // span, but the range and the truncation still apply.
                            if (imageTagMatcher.find()) {
                                val content = imageTagMatcher.group(1)
                                val verticalAlignImageSpan = when (content) {
                                    "poi" -> {
                                        VerticalAlignImageSpan(
                                            poiDrawable, if (Build.VERSION.SDK_INT > 29) {
                                                2
                                            } else {
                                                0
                                            }
                                        )
                                    }

                                    "mdd" -> {
                                        VerticalAlignImageSpan(
                                            mddDrawable, if (Build.VERSION.SDK_INT > 29) {
                                                2
                                            } else {
                                                0
                                            }
                                        )
                                    }

                                    else -> {
                                        null
                                    }
                                }
                                aiHighLightImgNode.setImageSpan(verticalAlignImageSpan)
                                aiHighLightImgNode.setImageRange(
                                    imageTagMatcher.start(1),
                                    imageTagMatcher.end(1)
                                )

                                // Keeps only the text before the image marker in this node;
                                // everything from the marker onward is removed from it.
                                val nodeRawData = it.substring(0, imageTagMatcher.start(0))
                                newChild.literal = nodeRawData
                            }

                            val linkMatcher = linkExp.matcher(it)
                            if (linkMatcher.find()) {
                                val matchContent = linkMatcher.group(1)
                                // An empty or blank link marker yields plain bold text at 16 dp
                                // with no click span.
                                if (matchContent.isNullOrBlank()) {
                                    aiHighLightTextNode.hasLink(false)
                                    aiHighLightTextNode.setSizeSpan(
                                        AbsoluteSizeSpan(
                                            16,
                                            true
                                        )
                                    )
                                    aiHighLightTextNode.setStyleSpan(StyleSpan(Typeface.BOLD))

                                } else {
                                    // 链接
                                    val clickSpan = object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            if (isQuickClick()) return
                                            // matchContent, the raw text between the link markers,
                                            // is handed to the web helper together with an empty
                                            // string and the trigger.
                                            WebJumpHelper.openWebViewAct(
                                                context,
                                                matchContent,
                                                "", trigger
                                            )
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            // super applies the default link color and underline;
                                            // the lines below then override the underline, color,
                                            // size and typeface.
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = false
                                            ds.color = Color.parseColor("#237BFB")
                                            ds.textSize = getDp(16F)
                                            ds.typeface = FontUtils.getFont(
                                                context,
                                                R.font.pingfang_bold
                                            )
                                        }
                                    }
                                    aiHighLightTextNode.hasLink(true)
                                    aiHighLightTextNode.setLinkSpan(clickSpan)
                                }

                                // The range is recorded in both the blank and the URL case.
                                aiHighLightTextNode.setRange(
                                    linkMatcher.start(1),
                                    linkMatcher.end(1)
                                )
                            }

                            val keywordExpMatcher = keywordExp.matcher(it)
                            if (keywordExpMatcher.find()) {
                                val highLightText = keywordExpMatcher.group(1)
                                // Without an image marker, only the text before the first marker
                                // is left in this node.
                                if (!imageTagMatcher.find(0)) {
                                    // A keyword match guarantees that the string contains mfw::,
                                    // so indexOf is never -1 here. The cut falls at the first
                                    // marker of any kind, e.g. "Hi mfw::link::start" keeps "Hi ".
                                    // find(0) resets the image matcher before searching again from
                                    // the start.
                                    newChild.literal = it.substring(0, it.indexOf("mfw::"))
                                }
                                aiHighLightTextNode.setHighLight(highLightText)
                                aiHighLightTextNode.setHighLightRange(
                                    keywordExpMatcher.start(1),
                                    keywordExpMatcher.end(1)
                                )

                                // A one-space Text gives the image node a child; because it is
                                // blank, the walk skips it when visiting it.
                                val placeholder = Text(" ")
                                aiHighLightImgNode.appendChild(placeholder)
                                // Resulting sibling order: shortened Text, image node, keyword
                                // node, tail Text.
                                newChild.insertAfter(aiHighLightImgNode)

                                val keywordTextNode = Text(highLightText)
                                aiHighLightTextNode.appendChild(keywordTextNode)
                                aiHighLightImgNode.insertAfter(aiHighLightTextNode)
                                // The tail starts right after the whole keyword marker, so any
                                // later markers in it are parsed when the walk visits this new
                                // Text. Text between the cut point and the keyword marker, such as
                                // link content, is placed in none of the nodes.
                                val tailText = it.substring(keywordExpMatcher.end(0), it.length)
                                val tailNode = Text(tailText)
                                aiHighLightTextNode.insertAfter(tailNode)
                                break
                            } else {
                                break
                            }
                        }
                    }
            }
        }
    }
}
