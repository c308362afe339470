/*
 * Renders a Markdown string as a vertical RecyclerView list with one row per block node. The init
 * block builds a Markwon instance with HTML, table, task list, strikethrough, Glide image and
 * custom code-block handling. It then builds an adapter that gives fenced code and table blocks
 * their own row layouts and sends everything else to a default text row. setMarkDownText parses
 * through that Markwon and resets the adapter's data, while getCopyString re-parses the stored
 * source into plain text.
 */
package com.calterio.aichat.xm.business.message.view.markdown

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.NonNull
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.view.markdown.html.FontTagHandler
import com.calterio.aichat.xm.common.glide.progress.AIChatXMGlideApp

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.table.TableEntry
import io.noties.markwon.recycler.table.TableEntryPlugin

import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node
import org.commonmark.parser.Parser
import org.commonmark.renderer.text.TextContentRenderer

class MarkDownRVView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * The same Markwon parses the text and is handed to the adapter, so rows render with the
     * plugins configured in init.
     */
    private val markdown: Markwon
    private val markAdapter: MarkwonAdapter
    /**
     * Raw source from the last setMarkDownText call, kept so getCopyString works from the Markdown
     * source rather than from the rendered rows.
     */
    private var originString = ""

    /**
     * Uses a bare commonmark parser without the Markwon plugins, so the copy is commonmark's
     * plain-text rendering of the source, not the styled rows; stripNewlines flattens it onto one
     * line.
     */
    fun getCopyString(): String {
        val parser = Parser.builder().build()
        val node: Node = parser.parse(originString)
        val renderer: TextContentRenderer = TextContentRenderer.builder()
            .stripNewlines(true)
            .build()
        return renderer.render(node)
    }


    init {
        markdown = Markwon.builder(context)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(TableEntryPlugin.create(context))     // 与 recycler-table 进行集成
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(GlideImagesPlugin.create(object : GlideImagesPlugin.GlideStore {
                // Runs when Markwon cancels an image and clears the Glide request bound to that
                // target.
                override fun cancel(@NonNull target: Target<*>) {
                    AIChatXMGlideApp.with(context).clear(target)
                }

                @NonNull
                override fun load(@NonNull drawable: AsyncDrawable): RequestBuilder<Drawable> {
                    // Loads the image from the Markdown destination through the app's Glide entry
                    // point.
                    return AIChatXMGlideApp.with(context).load(drawable.destination)

                }
            }))
            .usePlugin(object : AbstractMarkwonPlugin() {

                override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                    builder.on(
                        FencedCodeBlock::class.java,
                        object : MarkwonVisitor.NodeVisitor<FencedCodeBlock> {
                            // Replaces the default fenced-code rendering: the literal is trimmed
                            // of surrounding whitespace and passed with the fence info string to
                            // the configured syntax highlighter, and the result is appended
                            // unchanged.
                            override fun visit(visitor: MarkwonVisitor, fencedCodeBlock: FencedCodeBlock) {
                                val highlight = visitor.configuration()
                                val plugin = highlight.syntaxHighlight()
                                val languageInfo = fencedCodeBlock.getInfo()
                                val code: CharSequence = plugin.highlight(
                                    languageInfo,
                                    fencedCodeBlock.getLiteral().trim()
                                )
                                visitor.builder().append(code)

                            }
                        })
                }
            })

            .usePlugin(
                HtmlPlugin.create { plugin ->

                    plugin.addHandler(
                        FontTagHandler(context.resources.getDimensionPixelSize(R.dimen.size_16dp))
                    )
                })
            .build()

        // Default rows inflate mk_adapter_node and render into mk_text_view; each include call
        // overrides this for one node type, so code blocks and tables get their own layouts.
        markAdapter = MarkwonAdapter.builder(R.layout.mk_adapter_node, R.id.mk_text_view)

            // (markwon-recycler-table) specify element type -> entry which has additional configuration
            .include(FencedCodeBlock::class.java,
                /*代码块适配*/
                SimpleEntry.create(
                    R.layout.mk_adapter_node_code_block,
                    R.id.mk_text_view
                )
            )
            .include(TableBlock::class.java,
                /*table适配*/
                TableEntry.create { builder ->
                    builder.tableLayout(
                        R.layout.mk_adapter_node_table_block,
                        R.id.mk_table_layout
                    )
                        .textLayoutIsRoot(R.layout.mk_view_table_entry_cell)
                })
            // build
            .build()

        // default RecyclerView
        layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself.
        setHasFixedSize(true) // if we know that RecyclerView size is fixed
        itemAnimator = DefaultItemAnimator()

        adapter = markAdapter

    }

    /**
     * Stores the source for getCopyString, then replaces the adapter's whole node list;
     * notifyDataSetChanged rebinds every row because the adapter is given no finer change
     * information.
     */
    fun setMarkDownText(text: String="") {
        originString = text
        val node = markdown.parse(text)
        markAdapter.setParsedMarkdown(markdown, node)
        markAdapter.notifyDataSetChanged()
    }

}
