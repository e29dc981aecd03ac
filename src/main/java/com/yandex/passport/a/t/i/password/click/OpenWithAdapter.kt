/*
 * Shows OpenWithItem entries as cells, each with a label and an icon, and reports taps through the
 * onElementClicked callback supplied by the owner. The owner fills the list with setItems.
 * onBindViewHolder hands the item at that position to its holder, which keeps it as currentItem
 * for the click listener attached when the holder was created.
 */
package com.yandex.passport.a.t.i.password.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R

internal class OpenWithAdapter(
    val onElementClicked: (item: OpenWithItem) -> Unit
) : RecyclerView.Adapter<OpenWithAdapter.OpenWithViewHolder>() {

    private val items: MutableList<OpenWithItem> = arrayListOf()

    override fun onBindViewHolder(holder: OpenWithViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): OpenWithViewHolder {
        return OpenWithViewHolder(
            LayoutInflater.from(container.context).inflate(R.layout.passport_item_open_with, container, false)
        )
    }

    /**
     * Replaces the whole list instead of merging into it, and notifyDataSetChanged rebinds every
     * visible cell. An empty list leaves an empty grid.
     */
    fun setItems(newItems: List<OpenWithItem>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class OpenWithViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val text = view.findViewById<TextView>(R.id.text)
        val image = view.findViewById<ImageView>(R.id.image)

        /**
         * Set on each bind, so reading it before the holder's first bind throws.
         */
        lateinit var currentItem: OpenWithItem

        val adapter: OpenWithAdapter get() = this@OpenWithAdapter

        init {
            view.setOnClickListener(PasswordClickListener(this))
        }

        fun bind(item: OpenWithItem) {
            currentItem = item
            text.text = item.name
            image.setImageBitmap(item.icon)
        }
    }
}
