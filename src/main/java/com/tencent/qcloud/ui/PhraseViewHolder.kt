package com.tencent.qcloud.ui

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemPhraseBinding

/** A row of the phrase panel (PhraseAdapter). */
class PhraseViewHolder(val binding: ItemPhraseBinding) : RecyclerView.ViewHolder(binding.root)
