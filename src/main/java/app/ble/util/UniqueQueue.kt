/*
 * A bounded, insertion-ordered queue that refuses duplicates: elements keeps the order while
 * elementSet answers membership, and every change updates both so they hold the same items. When
 * full, offer evicts the oldest entry before appending.
 */
package app.ble.util

/**
 * 创建自定义集合
 * @param maxSize 集合的最大大小，必须大于0
 */
class UniqueQueue<T>(maxSize: Int = 20) {
    
    /**
     * 当集合达到最大大小时移除最早的元素
     */
    var maxSize: Int = maxSize
        set(value) {
            if (value < 1) throw IllegalArgumentException("队列大小必须大于0")
            field = value
            // 如果值变小了，可能需要立即移除多余元素
            while (elements.size > field) {
                val removed = elements.removeAt(0)
                elementSet.remove(removed)
            }
        }
    
    // 元素集合，用于快速检查元素是否存在
    private val elementSet = mutableSetOf<T>()
    
    init {
        // 确保初始值是有效的
        if (maxSize < 1) throw IllegalArgumentException("队列大小必须大于0")
    }

    private val elements = mutableListOf<T>()
    
    // 清空集合
    fun clear() {
        elements.clear()
        elementSet.clear()
    }

    /**
     * 添加元素到集合末尾
     * @return 如果元素成功添加则返回true，否则返回false
     */
    fun offer(element: T): Boolean {
        // A duplicate is refused even when the queue is full, and its position is not refreshed.
        if (elementSet.contains(element)) return false // 元素已存在
        
        // 如果集合已满，移除最早的元素
        if (elements.size >= maxSize) {
            // Removing index 0 shifts the whole list, so eviction costs time linear in the size.
            val oldest = elements.removeAt(0)
            elementSet.remove(oldest)
        }
        // 将新元素添加到列表中
        elements.add(element)
        elementSet.add(element)
        return true
    }

    /**
     * 导出集合元素
     */
    fun snapshot(): List<T> = elements.toList()

    /**
     * 是否包含某个值
     */
    operator fun contains(element: T): Boolean = elementSet.contains(element)

    fun isEmpty(): Boolean = elements.isEmpty()
    fun isFull(): Boolean = elements.size >= maxSize
    fun size(): Int = elements.size

    override fun toString(): String = "UniqueQueue(size=${elements.size}, maxSize=$maxSize, elements=$elements)"
}
