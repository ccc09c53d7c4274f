package com.pelvonor.chat.refactor.net

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * ExoPlayer's HTTP data sources for the app's media: each one sends the headers of the map (as
 * the map holds them when the source is made), such as those OtherUtil.setDataSource puts there.
 */
class DefaultHttpDataSourceWithHeadersFactory(private val headers: HashMap<String, String>) : DataSource.Factory {

    override fun createDataSource(): DataSource =
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(HashMap(headers))
            .createDataSource()
}
