/*
 * Bounded first-in first-out list that drops its oldest elements, so after each enqueue its size
 * is at most capacity.
 */
package app.config;

import java.util.LinkedList;

public class FifoQueue<T> {
    public int capacity = 10;
    public final LinkedList<T> queue;

    public FifoQueue() {
        queue = new LinkedList<T>();
    }

    public FifoQueue(final LinkedList<T> queueList, final int capacity) {
        if (queueList == null) throw new IllegalStateException("The First param \"queueList\" shouldn't be null");
        if (capacity <= 0) throw new IllegalStateException("FIFOQueue shouldn't be less than 0");
        this.capacity = capacity;
        queue = queueList;
        // 丢弃过期元素
        while (queue.size() > capacity) {
            removeOldest();
        }
    }

    public void enqueue(T obj) {
        // 丢弃过期元素
        while (queue.size() >= capacity) {
            removeOldest();
        }

        queue.addLast(obj);
    }

    public void removeOldest() {
        if (queue.size() <= 0) return;
        queue.removeFirst();
    }

    public LinkedList<T> getQueue() {
        return queue;
    }
}
