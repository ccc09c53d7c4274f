package com.pelvonor.chat.refactor.module.avchat

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.databinding.ItemAvEvaluationTagBinding

/** One tag row of the call evaluation. */
class AVEvaluationViewHolder(val binding: ItemAvEvaluationTagBinding) : RecyclerView.ViewHolder(binding.root)
