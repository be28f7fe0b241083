/*
 * Bounded first-in-first-out store of distinct elements. A list keeps insertion order and a set
 * mirrors it for membership checks; every mutating method updates both, so they always hold the
 * same elements. When full, offer evicts the oldest element before appending, and setMaxSize trims
 * from the head when capacity shrinks.
 */
package com.draradex.localmodelibraryble.a5v2

/**
 * 不重复元素、循环覆盖的队列
 * @param maxSize 队列最大容量
 */
class UniqueQueue<T>(
    private var maxSize: Int = 20  // 默认最大容量20
) {
    private val items = mutableListOf<T>()  // 存储元素（保持顺序）
    private val uniqueSet = mutableSetOf<T>()  // 存储元素用于快速去重

    /**
     * Rejects a capacity below 1 at construction, so later eviction always leaves room for one
     * element.
     */
    init {
        // 校验初始容量合法性
        if (maxSize < 1) throw IllegalArgumentException("队列大小必须大于0")
    }

    /**
     * 添加元素（包含去重和覆盖逻辑）
     * @param element 要添加的元素
     * @return Boolean 添加成功返回true，元素已存在返回false
     */
    fun offer(element: T): Boolean {
        // 1. 去重：如果元素已存在，直接返回false
        if (uniqueSet.contains(element)) return false

        // 2. 容量检查：如果队列已满，移除最旧元素（循环覆盖）
        if (items.size >= maxSize) {
            // Example: with maxSize 2 holding [a, b], offer(c) leaves [b, c]; offer(b) then
            // returns false and does not move b.
            val oldestElement = items.removeAt(0)  // 移除最旧（头部）元素
            uniqueSet.remove(oldestElement)        // 同步从集合中移除
        }

        // 3. 添加新元素（尾部追加，保持时间顺序）
        items.add(element)
        uniqueSet.add(element)
        return true
    }

    // 清空所有元素和集合
    fun clear() {
        items.clear()
        uniqueSet.clear()
    }

    fun contains(element: T): Boolean = uniqueSet.contains(element)
    fun toList(): List<T> = items.toList()
    fun getMaxSize(): Int = maxSize
    fun isEmpty(): Boolean = items.isEmpty()
    /**
     * Uses >= to match the eviction check in offer.
     */
    fun isFull(): Boolean = items.size >= maxSize

    /**
     * 动态修改队列最大容量
     * 如果新容量小于当前元素数量，会自动移除最旧的元素
     * @param newMaxSize 新的最大容量
     */
    fun setMaxSize(newMaxSize: Int) {
        // Validated before assignment, so an invalid value leaves the queue unchanged.
        if (newMaxSize < 1) throw IllegalArgumentException("队列大小必须大于0")
        this.maxSize = newMaxSize

        // 如果当前元素数量超过新容量，移除多余的最旧元素
        while (items.size > maxSize) {
            val oldestElement = items.removeAt(0)
            uniqueSet.remove(oldestElement)
        }
    }

    // 当前元素数量
    fun size(): Int = items.size

    // 重写toString方便调试
    override fun toString(): String {
        return "UniqueQueue(size=${items.size}, maxSize=$maxSize, elements=$items)"
    }
}
