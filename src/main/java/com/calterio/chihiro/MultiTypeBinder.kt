package com.calterio.chihiro

import android.view.ViewGroup
import java.lang.reflect.Constructor
import java.util.Arrays

/**
 * A view type is the index of its style in registration order. Each type maps to one view holder
 * constructor, which is called through reflection.
 */
@Suppress("UNCHECKED_CAST")
open class MultiTypeBinder<T : MfwBaseViewHolder<*>>(adapter: MfwMultiTypeAdapter<*>?, actionExecutor: ActionExecutor?, vararg defaultArgs: Any?) :
    ItemCreator<T> {


    private val styles: ArrayList<Any?> = ArrayList()
    private val constructors: HashMap<Int, Constructor<*>> = HashMap()
    private var adapter: MfwMultiTypeAdapter<*>? = null
    private var defaultArgs: Array<out Any?>? = null
    private var typeArgs: HashMap<Int, Array<out Any?>>? = null
    private var actionExecutor: ActionExecutor? = null

    private var debug: Boolean = false

    init {
        this.adapter = adapter
        this.actionExecutor = actionExecutor
        this.defaultArgs = defaultArgs
    }

    override fun getCount(): Int = styles.size

    override fun getViewTypeByStyle(style: Any?): Int {
        // indexOf compares with equals, so equal styles share one type; an unregistered style
        // gives -1.
        return styles.indexOf(style)
    }

    override fun getViewType(position: Int): Int {
        adapter?.let {
            val style = it.getStyle(position)
            return getViewTypeByStyle(style)
        } ?: return -1
    }

    override fun createViewHolder(group: ViewGroup, viewType: Int): T? {
        if (viewType < 0 || viewType >= styles.size) return null
        val ctor = constructors[viewType]
        val holder: T?
        try {
            val args = getArgs(viewType)
            holder = if (args == null || args.isEmpty()) {
                ctor!!.newInstance(group) as T?
            } else {
                val pList = buildArgs(group, args)
                ctor!!.newInstance(*pList.toTypedArray()) as T?
            }
            actionExecutor?.let {
                holder?.setActionExecutor(it)
            }

        } catch (e: Exception) {
            if (debug)
                e.printStackTrace()
            return null
        }
        return holder
    }

    open fun register(style: Any?, viewHolder: Class<*>, vararg args: Any?): Boolean {
        // Registering an existing style again keeps its type and replaces its constructor and
        // arguments.
        if (!styles.contains(style)) {
            styles.add(style)
        }
        val index = styles.indexOf(style)
        // Takes the first public constructor the class declares (not Kotlin's synthetic one for
        // default arguments, which the JVM may list first); its parameters must be the ViewGroup
        // followed by the registered arguments.
        val ctor = viewHolder.constructors.first { !it.isSynthetic }
        constructors[index] = ctor

        // With no args this stores an empty array, and the holder gets defaultArgs instead.
        putArgs(style, args)

        return true
    }

    // arguments registered for the view type take precedence over the default ones
    private fun getArgs(index: Int): Array<out Any?>? {
        if (typeArgs != null && !typeArgs!![index].isNullOrEmpty()) {
            return typeArgs!![index]
        } else if (defaultArgs != null) {
            return defaultArgs
        }
        return null
    }

    // the view holder constructor receives the parent group followed by the extra arguments
    private fun buildArgs(group: ViewGroup, args: Array<out Any?>): List<Any?> {
        // For example, args ("a", 1) become (group, "a", 1).
        return Arrays.asList(group, *args)
    }

    open fun putArgs(style: Any?, args: Array<out Any?>) {
        if (typeArgs == null) typeArgs = HashMap()
        val index = styles.indexOf(style)
        if (index == -1) return
        typeArgs!![index] = args
    }

    open fun setDebug(debug: Boolean) {
        this.debug = debug
    }

}
