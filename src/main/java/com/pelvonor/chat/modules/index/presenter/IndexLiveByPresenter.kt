/*
 * Builds pages of mixed entries for a live list. Each response is turned into a new BaseResponse
 * whose LiveListPage holds one wrapped entry per live item, plus extra entries of other kinds on
 * the first page of the hot path. loadData chooses the path from mParamsMap["type"], the parameter
 * map shared with ListPresenter, and init also writes the page size into that map. The hot path
 * zips four requests; when start equals ORIGIN_START it calls the insert methods in a fixed order
 * after adding the live items. Each insert method reads its position from config and inserts into
 * the list as it stands, so earlier insertions shift later ones.
 */
package com.pelvonor.chat.modules.index.presenter

import com.pelvonor.chat.common.list.ListPresenter
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.index.IndexLiveList
import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.index.model.LiveListPage
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4

class IndexLiveByPresenter : ListPresenter<LiveList2Model.LiveListModel, LiveListPage>() {
    /**
     * Written into mParamsMap under the key pageSize when the presenter is built.
     */
    private val PAGE_SIZE = 24

    private fun indexLiveBannerListData(): Observable<BaseResponse<BannerListBean>> {
        val service = RetrofitManager.getService(BaituApiService::class.java)
        // The !! throws a NullPointerException if RetrofitManager returns no service, and the
        // three other request builders do the same.
        return service!!.getIndexLiveBannerListData()

    }

    private fun indexLiveNewsListData(): Observable<BaseResponse<IndexLiveNews>> {
        val service = RetrofitManager.getService(BaituApiService::class.java)
        return service!!.getIndexNewsList()
    }

    private fun indexLiveByListData(start: Int): Observable<BaseResponse<IndexLiveList>> {
        var service = RetrofitManager.getService(BaituApiService::class.java)
        // start is given to addExtraParam under the key "page", and the result is passed to the
        // request.
        return service!!.getIndexLiveByListData(addExtraParam("page", start))
    }

    private fun indexLiveVoiceCover(): Observable<BaseResponse<IndexVoiceRoomData>> {
        val service = RetrofitManager.getService(BaituApiService::class.java)
        return service!!.getIndexLiveVoiceCover()
    }

    init {
        // Runs at construction, so pageSize is already in the map before the first loadData call.
        mParamsMap["pageSize"] = PAGE_SIZE
    }

    override fun loadData(start: Int): Observable<BaseResponse<LiveListPage>> {
        // Only the exact string "hot" takes the zipped path. A missing type or any other value
        // loads the plain list, with no extra entries.
        return if (mParamsMap["type"] == "hot") loadHotData(start) else loadLiveData(start)

    }

    private fun loadLiveData(start: Int): Observable<BaseResponse<LiveListPage>> {
        // The returned response is a new object with only data set, so nothing from the server
        // response except its list items is carried over.
        return indexLiveByListData(start).map { response ->
            val list = ArrayList<LiveList2Model.LiveListModel>()
            val page = LiveListPage()
            val baseResponse = BaseResponse<LiveListPage>()
            baseResponse.data = page

            insertLiveData(response, list, start)

            page.live = list
            baseResponse
        }
    }

    private fun loadHotData(start: Int): Observable<BaseResponse<LiveListPage>> {
        // zip emits a page only after each of the four requests has returned a result, and an
        // error from any one of them fails the page. All four are requested for every page,
        // although the banner, news and voice cover results are only read on the first page.
        return Observable.zip(indexLiveBannerListData(), indexLiveByListData(start), indexLiveNewsListData(), indexLiveVoiceCover(), Function4 { resultBannerData, resultLive, resultNews, resultVoiceList ->
            val list = ArrayList<LiveList2Model.LiveListModel>()
            val page = LiveListPage()
            val baseResponse = BaseResponse<LiveListPage>()
            baseResponse.data = page

            // Live items go in first, so the configured indices count positions among them.
            insertLiveData(resultLive, list, start)

            // The order matters, because each later insertion counts positions in a list that
            // already holds the earlier entries. For example, with 24 live items, a banner index
            // of 4 and a voice cover index of 4, the cover lands at 4 and pushes the banner to 5.
            if (start == ORIGIN_START) {
                insertBanner(resultBannerData, list)
                insertVoiceCover(resultVoiceList, list)
                insertVoiceRoom(list)
                insertNewComer(resultLive, list)
                insertLiveNews(resultNews, list)
            }

            page.live = list
            baseResponse
        })
    }


    /**
     * Adds an entry that carries only its type, with no data from the responses, at the
     * voice_banner index of the skin's hot menu. Nothing is added when the type is not "hot", when
     * there is no system skin, or when no menu entry is named hot.
     */
    private fun insertVoiceRoom(liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        if (mParamsMap["type"] == "hot") {
            val systemSkin = SystemSkinHelper.getSystemSkin()
            if (systemSkin != null) {
                val menu = systemSkin.pages.live.menu

                // Only the first menu entry named hot is read, and any later entry with the same
                // name is ignored.
                var hotMenu  = menu.filter { return@filter it.name == "hot" }
                var voiceIndex = -1
                if (hotMenu.isNotEmpty()) {
                    hotMenu[0].let {
                        // The entry is placed only when voice_banner exists and its is_show is
                        // exactly 1. Otherwise the index stays -1 and nothing is added.
                        if (it.index_data.voice_banner != null && it.index_data.voice_banner!!.is_show == 1) {
                            //热门首页语聊房索引
                            voiceIndex = it.index_data.voice_banner!!.index
                        }

                       if (voiceIndex != -1) {
                            val liveListModel = LiveList2Model.LiveListModel()
                            liveListModel.type = LiveList2Model.TYPE_VOICEROOMNUMBER
                            // An index past the end of the list as built so far places the entry at the end.
                            liveListPage.add(minOf(voiceIndex, liveListPage.size), liveListModel)
                        }
                    }

                }

            }
        }
    }

    /**
     * Uses the same lookup as insertVoiceRoom, but reads the voice setting and attaches the data
     * from the voice cover response to the entry.
     */
    private fun insertVoiceCover(resultVoiceList: BaseResponse<IndexVoiceRoomData>, liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        if (mParamsMap["type"] == "hot") {
            val systemSkin = SystemSkinHelper.getSystemSkin()
            if (systemSkin != null) {
                val menu = systemSkin.pages.live.menu

                var hotMenu  = menu.filter { return@filter it.name == "hot" }
                var voiceIndex = -1
                if (hotMenu.isNotEmpty()) {
                    hotMenu[0].let {
                        if (it.index_data.voice != null && it.index_data.voice!!.is_show == 1) {
                            //热门首页语聊封面索引
                            voiceIndex = it.index_data.voice!!.index
                        }

                        if (voiceIndex != -1) {
                            // The entry is added even when this data is null, in which case it
                            // carries no voice list.
                            val indexVoiceRoomData = resultVoiceList.data

                            val liveListModel = LiveList2Model.LiveListModel()
                            liveListModel.type = LiveList2Model.TYPE_VOICEROOM
                            liveListModel.voiceList = indexVoiceRoomData
                            // For example, with 25 entries and an index of 30 the cover goes at
                            // 25, the end of the list. With an index of 3 it goes at 3.
                            liveListPage.add(minOf(voiceIndex, liveListPage.size), liveListModel)
                        }
                    }

                }
            }
        }

    }

    //获取直播数据
    private fun insertLiveData(resultLive: BaseResponse<IndexLiveList>, liveListPage: MutableList<LiveList2Model.LiveListModel>, start: Int) {
        // If data or its list is null, nothing is added and the page has no live items.
        val data = resultLive.data

        data?.list?.let {
            list ->
            list.forEachIndexed { index, it ->
                val model = LiveList2Model.LiveListModel()

                // On the first page only, the first three items get hostRank 1, 2 and 3 in that
                // order, and the rank is written onto the response item itself. Items on later
                // pages keep whatever hostRank they arrived with.
                if (start == ORIGIN_START) {
                    if (index == 2) {
                        it.hostRank = 3
                    }
                    if (index == 1) {
                        it.hostRank = 2
                    }
                    if (index == 0) {
                        it.hostRank = 1
                    }
                }
                model.data = it
                model.type = LiveList2Model.TYPE_ITEM//热门直播
                liveListPage.add(model)
            }
        }
    }

    //获取实时要闻
    private fun insertLiveNews(resultNews: BaseResponse<IndexLiveNews>, liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        // Uses the same lookup pattern with the broadcast_list setting, and attaches the data from
        // the news response, which may be null.
        if (mParamsMap["type"] == "hot") {
            val systemSkin = SystemSkinHelper.getSystemSkin()
            if (systemSkin != null) {
                val menu = systemSkin.pages.live.menu

                var hotMenu  = menu.filter { return@filter it.name == "hot" }
                var newIndex = -1
                if (hotMenu.isNotEmpty()) {
                    hotMenu[0].let {
                        if (it.index_data.broadcast_list != null && it.index_data.broadcast_list!!.is_show == 1) {
                            //热门首页清单列表索引
                            newIndex = it.index_data.broadcast_list!!.index
                        }

                        if (newIndex != -1) {
                            val liveNews = resultNews.data
                            val liveListModel = LiveList2Model.LiveListModel()
                            liveListModel.type = LiveList2Model.TYPE_NEWS
                            liveListModel.indexLiveNews = liveNews
                            liveListPage.add(minOf(newIndex, liveListPage.size), liveListModel)
                        }
                    }

                }

            }
        }
    }

    //获取新秀
    private fun insertNewComer(resultLive: BaseResponse<IndexLiveList>, liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        // Uses the same lookup pattern with the newcomer setting.
        if (mParamsMap["type"] == "hot") {
            val systemSkin = SystemSkinHelper.getSystemSkin()
            if (systemSkin != null) {
                val menu = systemSkin.pages.live.menu
                val hotMenu = menu.filter { return@filter it.name == "hot" }
                var hotIndex = -1
                if (hotMenu.isNotEmpty()) {
                    hotMenu[0].let {
                        if (it.index_data.newcomer != null && it.index_data.newcomer!!.is_show == 1) {
                            //热门首页新秀索引
                            hotIndex = it.index_data.newcomer!!.index
                        }

                        if (hotIndex != -1) {
                            val liveListModel = LiveList2Model.LiveListModel()
                            // The list comes from the fresh field of the live response, not from a
                            // request of its own. When data is null the entry is still added, with
                            // no list.
                            liveListModel.newAnchorList = resultLive.data?.fresh
                            liveListModel.type = LiveList2Model.TYPE_NEWANCHOR
                            liveListPage.add(minOf(hotIndex, liveListPage.size), liveListModel)
                        }
                    }

                }

            }
        }
    }

    /**
     * Unlike the other insert methods, this one checks neither the type nor the skin, and it takes
     * its position from the banner response itself. It is only called on the first page of the hot
     * path.
     */
    private fun insertBanner(resultBannerData: BaseResponse<BannerListBean>, liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        // No banner is added when there is no data, no live_banner_index, or an ad_nums of 0 or
        // less.
        var bannerListBean = resultBannerData.data ?: return
        //热门首页banner索引
        if (bannerListBean.live_banner_index != null && bannerListBean.ad_nums > 0) {
            val liveListModel = LiveList2Model.LiveListModel()
            liveListModel.type = LiveList2Model.TYPE_BANNER
            liveListModel.bannerListBean = bannerListBean
            var liveIndex = bannerListBean.live_banner_index!!
            // A configured index past the end is moved back to an even place. For example, with 6
            // items and index 10 the banner goes at 6, the end; with 5 items at 4. With 0 or 1 items
            // it goes at 0.
            if (liveIndex > liveListPage.size) {
                liveIndex = if (liveListPage.size > 1) {
                    if (liveListPage.size % 2 == 0) {
                        liveListPage.size
                    } else {
                        liveListPage.size - 1
                    }
                } else {
                    0
                }
            }
            // An index within range is used as it is, so a banner index of 0 puts the banner
            // before every live item.
            liveListPage.add(liveIndex, liveListModel)
        }
    }
}
