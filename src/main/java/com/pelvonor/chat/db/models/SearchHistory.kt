package com.pelvonor.chat.db.models

/** A search the user made: its words and when (ms). */
data class SearchHistory(val name: String, val time: Long = System.currentTimeMillis())
