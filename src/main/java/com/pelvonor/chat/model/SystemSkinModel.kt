package com.pelvonor.chat.model

import java.io.Serializable

/**
 * The server's skin of the app (system/skin): which tabs, menus, top bars and web-page entries
 * each page shows, with their labels, icons and actions. Every property has a default so that
 * JSON parsers can build it without arguments; the JSON keys are the property names.
 */
data class SystemSkinModel(
    var global: Global = Global(),
    var pages: Pages = Pages()
) : Serializable {

    data class Global(var start_info: StartInfo = StartInfo()) : Serializable

    /** default_page: the tab opened at start, "index" or "live". */
    data class StartInfo(var default_page: String = "") : Serializable

    data class Pages(
        var index: Index = Index(),
        var live: Live = Live(),
        var moment: Moment = Moment(),
        var near: Near? = null,
        var mime: Mime? = null,
        var select_gender: Store? = null,
        var spread: Store? = null,
        var customer: Store? = null,
        var feedback: Store? = null,
        var gold_details: Store? = null,
        var group_notice: Store? = null,
        var rank_area: Store? = null,
        var rank_fans: Store? = null,
        var receive_wages: Store? = null,
        var store: Store? = null
    ) : Serializable {

        /** The home page: its tabs and the buttons of its top bar. */
        data class Index(
            var menu: List<Menu> = listOf(),
            var top_bar: List<TopBar> = listOf()
        ) : Serializable

        /** The live tab: shown when is_show is 1. */
        data class Live(
            var is_show: Int = 0,
            var menu: List<Menu> = listOf(),
            var top_bar: List<TopBar> = listOf()
        ) : Serializable

        data class Moment(var menu: List<Menu?> = listOf()) : Serializable

        /** The nearby list: middle_bar holds the mass-message button. */
        data class Near(var middle_bar: List<TopBar>? = null) : Serializable

        /** The "me" page: its button lists and top bar. */
        data class Mime(
            var list: List<TopBar>? = null,
            var list1: List<TopBar>? = null,
            var list2: List<TopBar>? = null,
            var list3: List<TopBar>? = null,
            var list4: List<TopBar>? = null,
            var top_bar: List<TopBar>? = null
        ) : Serializable

        /** A single entry (a web page, the splash video, the gender choice): its main item. */
        data class Store(var main: TopBar? = null) : Serializable
    }

    /** A tab: its name ("near", "live", "hot", …), its look and its sub-tabs. */
    data class Menu(
        var name: String = "",
        var pick: String = "",
        var style: Style = Style(),
        var children: List<Children>? = null,
        var index_data: IndexData = IndexData()
    ) : Serializable {

        /** A sub-tab; pick "1" is selected at first. */
        data class Children(
            var pick: String = "",
            var name: String = "",
            var style: Style = Style(),
            var children: List<Children> = listOf()
        ) : Serializable

        /** Where extra rows go in the tab's list. */
        data class IndexData(
            var voice_banner: Position? = null,
            var voice: Position? = null,
            var broadcast_list: Position? = null,
            var newcomer: Position? = null
        ) : Serializable

        /** A row inserted at index when is_show is 1. */
        data class Position(var is_show: Int = 0, var index: Int = -1) : Serializable
    }

    /** A button or entry: shown when is_show is 1; is_show_text explains why it is not. */
    data class TopBar(
        var name: String = "",
        var is_show: Int = 0,
        var is_show_text: String? = null,
        var style: Style? = null,
        var action: Action? = null
    ) : Serializable

    /** extend is JSON with settings of the entry (e.g. icon_md5, sparseness). */
    data class Style(
        var label: String = "",
        var icon: String? = "",
        var icon_label: String = "",
        var icon_selected: String = "",
        var color: String = "",
        var color_selected: String = "",
        var background: String = "",
        var extend: String? = null
    ) : Serializable

    /** action_type "click" with type "url" opens params.link. */
    data class Action(
        var action_type: String = "",
        var type: String = "",
        var params: Params = Params()
    ) : Serializable

    data class Params(var link: String = "") : Serializable
}
