/*
 * Function object that asks ownerProducer for its owner on each invoke and returns that owner's
 * viewModelStore, so the owner is resolved at call time.
 */
package com.pelvonor.chat.modules.index

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
