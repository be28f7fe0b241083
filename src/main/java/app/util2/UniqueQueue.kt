/*
 * Holds a bounded first-in-first-out run of distinct elements, using a list for order and a hash
 * set for membership. Every add, eviction and clear updates both together, so contains and
 * snapshot always agree. A duplicate is rejected without moving it, and a full queue evicts its
 * oldest element before appending. Uniqueness depends on the elements' equals and hashCode.
 */
package app.util2

/**
 * 带唯一性校验的队列
 * 不满时插入元素；已满时删除最前面的元素并在末尾添加新元素
 */
class UniqueQueue<T>(maxSize: Int = 20) {
    var maxSize: Int = maxSize
        set(value) {
            require(value >= 1) { "队列大小必须大于0" }
            field = value
            // 如果当前元素数量超过新的最大值，删除多余元素
            while (elements.size > field) {
                // Shrinking applies at once, e.g. five elements with maxSize set to 3 removes the
                // first two.
                val removed = elements.removeAt(0)
                lookup.remove(removed)
            }
        }

    // 核心存储结构：保证顺序和唯一性
    private val elements = mutableListOf<T>()

    // 哈希集，用于快速检测元素是否存在（O(1)）
    private val lookup = mutableSetOf<T>()

    /**
     * The property initializer sets the field directly without running the setter, so the
     * constructor value has to be checked here.
     */
    init {
        // 确保初始容量有效
        require(maxSize >= 1) { "队列大小必须大于0" }
    }

    /**
     * 插入新元素（如果不存在）。
     * - 如果元素已存在，则忽略，返回 false。
     * - 如果元素不存在，则将其添加到队列末尾。
     * - 如果队列已满，则移除队列头部（最旧）的元素。
     * @param element 要添加的元素。
     * @return 如果元素被成功添加，返回 true；否则返回 false。
     */
    fun add(element: T):Boolean {
        // The duplicate check comes before eviction, so a rejected element never pushes out an
        // existing one.
        if (lookup.contains(element)) {
            return false
        }
        if (elements.size >= maxSize) {
            val removed = elements.removeAt(0)
            lookup.remove(removed)
        }
        elements.add(element)
        lookup.add(element)
        return true
    }

    /**
     * 获取队列中所有元素的快照（只读）。
     * @return 包含队列元素的不可变列表。
     */
    fun snapshot(): List<T> = elements.toList()

    fun contains(element: T): Boolean {
        return lookup.contains(element)
    }

    fun isEmpty(): Boolean = elements.isEmpty()

    fun isFull(): Boolean = elements.size >= maxSize

    fun size(): Int = elements.size

    // 清空队列
    fun clear() {
        elements.clear()
        lookup.clear()
    }

    override fun toString(): String {
        return "UniqueQueue(size=${elements.size}, maxSize=$maxSize, elements=$elements)"
    }


}
