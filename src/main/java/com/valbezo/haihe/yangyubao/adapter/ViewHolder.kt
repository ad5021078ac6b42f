package com.valbezo.haihe.yangyubao.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The plain row holder of the Kotlin adapters here; they look their views up on itemView.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
