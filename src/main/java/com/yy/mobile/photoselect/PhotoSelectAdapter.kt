/*
 * Feeds a RecyclerView grid of PhotoInfo items whose row views are PhotoGridView instances, and
 * turns their image clicks into calls on one OnItemChangedListener. setData replaces the whole
 * list and rebinds every row, and each bind registers this adapter as the row's listener. An item
 * with empty image and thumb at adapter position 0 leads to capturePicSelected; any other item
 * leads to onImageClick with its position.
 */
package com.yy.mobile.photoselect

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

class PhotoSelectAdapter : RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectViewHolder>(), PhotoGridView.OnPhotoGridViewListener {
    interface OnItemChangedListener {
        fun onImageClick(photoInfo: PhotoInfo?, position: Int)
        fun capturePicSelected()
    }

    /**
     * The adapter keeps its own list, and setData copies the entries into it, so later changes to
     * the caller's list only show up after the next setData.
     */
    private val mItemList = ArrayList<PhotoInfo>()
    private var mOnItemChangedListener: OnItemChangedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSelectViewHolder {
        return PhotoSelectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_select, parent, false))
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onBindViewHolder(holder: PhotoSelectViewHolder, position: Int) {
        val info = mItemList[position]
        holder.mPhotoGridView.preBindData(holder)
        holder.mPhotoGridView.bindData(info, position)
        holder.mPhotoGridView.setCheckViewVisible(false)
        // Views are recycled, so the listener is set again on every bind, and every row points
        // back at this one adapter.
        holder.mPhotoGridView.setOnPhotoGridViewListener(this)
    }

    fun setData(list: List<PhotoInfo>) {
        mItemList.clear()
        mItemList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemChangedListener(listener: OnItemChangedListener) {
        mOnItemChangedListener = listener
    }

    override fun onImageClicked(imageView: ImageView, info: PhotoInfo?, holder: RecyclerView.ViewHolder?) {
        MLog.info("PhotoSelectAdapter", "-- onImageClicked info = $info")
        when {
            // an empty item at the first position stands for the camera entry
            FP.empty(info?.image) && FP.empty(info?.thumb) && holder?.adapterPosition == 0 -> {
                mOnItemChangedListener?.capturePicSelected()
            }
            else -> {
                // A null holder reports position 0. A holder that RecyclerView has not yet placed
                // reports NO_POSITION (-1), and that value is passed on unchanged.
                mOnItemChangedListener?.onImageClick(info, holder?.adapterPosition ?: 0)
            }
        }
    }

    override fun onCheckViewClicked(checkView: CheckView, info: PhotoInfo?) {
    }

    inner class PhotoSelectViewHolder : RecyclerView.ViewHolder {
        val mPhotoGridView: PhotoGridView

        constructor(itemView: View) : super(itemView) {
            // The root view of item_photo_select must be a PhotoGridView, or this cast throws when
            // the first row is created.
            mPhotoGridView = itemView as PhotoGridView
        }
    }
}
