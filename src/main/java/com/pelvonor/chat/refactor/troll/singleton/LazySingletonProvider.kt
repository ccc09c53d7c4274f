package com.pelvonor.chat.refactor.troll.singleton

/**
 * Makes its instance on the first get and hands out the same one after that, until isStale says
 * it no longer fits.
 */
abstract class LazySingletonProvider<T> {

    private var instance: T? = null

    abstract fun createInstance(): T

    /** Whether an instance made earlier must be made again; it never is by default. */
    protected open fun isStale(instance: T): Boolean = false

    @Synchronized
    fun get(): T {
        val current = instance
        if (current != null && !isStale(current)) return current
        return createInstance().also { instance = it }
    }
}
