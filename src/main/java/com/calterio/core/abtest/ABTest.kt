/*
 * Shared A/B test state: item and debug-item lists that allow concurrent reads, items grouped by
 * key in insertion order, a read-write lock, and a source string.
 */
package com.calterio.core.abtest

import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

class ABTest {
    @JvmField
    val items = CopyOnWriteArrayList<ABTestItem>()
    @JvmField
    val debugItems = CopyOnWriteArrayList<ABTestItem>()
    @JvmField
    val lock: ReadWriteLock = ReentrantReadWriteLock()
    @JvmField
    val itemsByKey: MutableMap<String, ArrayList<ABTestItem>> = LinkedHashMap()
    @JvmField
    var source = ""

    companion object {

        /**
         * Created once, on first access, under synchronization.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ABTest() }
    }
}
