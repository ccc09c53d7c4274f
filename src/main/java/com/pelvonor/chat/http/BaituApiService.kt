/*
 * Declares the Retrofit endpoints of the chat backend. Each call returns an RxJava Observable of
 * BaseResponse that wraps the payload type, and nothing is sent until the Observable is
 * subscribed. Most calls post a map built by the caller as the body. The default map is either
 * empty or holds one preset selector entry, such as infos or code. A map passed by the caller
 * replaces that default entirely and is not merged with it.
 */
package com.pelvonor.chat.http

import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.User
import com.pelvonor.chat.model.VideoList
import com.pelvonor.chat.modules.index.IndexLiveList
import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.me.editprofile.TagListBean
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Several methods post to "user/info" and differ only in the "infos" value they send, so each
 * declares the response type for that variant. Retrofit takes no wildcard in a parameter type, so
 * Kotlin's Map<String, Any?> is kept as written (JvmSuppressWildcards).
 */
@JvmSuppressWildcards
interface BaituApiService {

    /**
     * With the default empty map the body carries no infos selector, so the caller decides which
     * fields this user/info request asks for.
     */
    @POST("user/info")
    fun getUserInfo(@Body map: Map<String, Any?> = mutableMapOf()): Observable<BaseResponse<User?>>

    /**
     * Unlike the POST variants, this one sends its selectors as query parameters, and uid has no
     * default, so it must be given.
     */
    @GET("user/info")
    fun getUserInfoFav(@Query("infos") infos: String? ="is_fav" ,@Query("type") type: String? ="homepage", @Query("uid") uid: String?): Observable<BaseResponse<User?>>

    @POST("user/set")
    fun setUserInfo(@Body map: Map<String, Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("tag/category-tags")
    fun getTagList(@Body map: Map<String, Any?> = mutableMapOf()): Observable<BaseResponse<TagListBean>>

    @POST("tag/set")
    fun setUserTag(@Body map: Map<String, Any?> = mutableMapOf()): Observable<BaseResponse<Any>>

    @POST("pop/warning")
    fun getPerfectStatus(@Body map: Map<String, Any?> = mutableMapOf()): Observable<BaseResponse<PopListData2.Data>>

    /**
     * Passing any map drops the preset infos entry, so a custom map must include infos=near_count
     * itself.
     */
    @POST("user/info")
    fun getNearCount(@Body map: Map<String, Any?> = mutableMapOf("infos" to "near_count")) :Observable<BaseResponse<String>>


    @POST("live/list")
    fun getIndexLiveByListData(@Body map: Map<String, Any?> = mutableMapOf()) : Observable<BaseResponse<IndexLiveList>>

    /**
     * The default body selects the banner set by its code entry, and a caller's own map must carry
     * code itself.
     */
    @POST("system/banner")
    fun getIndexLiveBannerListData(@Body map: Map<String, Any?> = mutableMapOf("code" to "new_live_banner")) : Observable<BaseResponse<BannerListBean>>

    @POST("user/info")
    fun getIndexNearByListData(@Body map: Map<String, Any?> = mutableMapOf()) : Observable<BaseResponse<NearListModel>>

    @POST("user/info")
    fun getIndexLiveVoiceCover(@Body map: Map<String, Any?> = mutableMapOf("infos" to "index_voice_room_list")) : Observable<BaseResponse<IndexVoiceRoomData>>


    /**
     * Takes no arguments and sends no body.
     */
    @POST("live/broadcast-list")
    fun getIndexNewsList() : Observable<BaseResponse<IndexLiveNews>>

    @POST("user/info")
    fun getFreeState(@Body map: Map<String, Any?> = mutableMapOf()) : Observable<BaseResponse<String>>

    /**
     * This is a POST that sends only query parameters and no body. page is required, and infos
     * defaults to video_list.
     */
    @POST("user/info")
    fun getUserInfoVideoList(@Query("infos") infos: String? ="video_list",@Query("page") page: Int, @Query("uid") uid: String?): Observable<BaseResponse<VideoList>>

}
