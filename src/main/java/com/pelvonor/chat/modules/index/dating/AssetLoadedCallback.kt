/*
 * Receives a preloaded asset for IndexMatchFragment: off the main thread it unzips the asset's
 * local file into the fragment's effect directory, then on the main dispatcher stores the asset
 * and starts the background effect.
 */
package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import java.io.File

class AssetLoadedCallback(private val fragment: IndexMatchFragment) :
    Function1<AssetsPreLoader.Asset?, Unit> {
    override fun invoke(asset: AssetsPreLoader.Asset?) {
        // A null asset does nothing.
        if (asset != null) {
            AsyncTaskUtil.executeIOIntensiveTask {
                File(asset.localPath).run {
                    OtherUtil.unzipFile(this, fragment.effectDir.absolutePath)
                }
                withMainDispatcher {
                    fragment.videoEffect = asset
                    fragment.playBgEffect(false)
                }
            }
        }
    }
}
