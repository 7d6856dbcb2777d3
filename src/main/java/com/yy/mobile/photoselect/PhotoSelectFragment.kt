/*
 * Shows device photos in a four-column grid and passes clicks on them to a listener. Once the view
 * exists, initView builds the adapter, then loadPhotoData asks PhotoSelectHelper for all photos or
 * for one bucket's photos, with this fragment as the callback. The results arrive in onPhotoInfos,
 * which may prepend an empty camera item and then hands the list to the adapter. Clicks go from
 * the adapter through an inner listener to mOnItemChangedListener. An OK result for request 274
 * replaces the bucket id and reloads.
 */
package com.yy.mobile.photoselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.util.log.MLog
import kotlinx.android.synthetic.main.fragment_photo_select.*

class PhotoSelectFragment : BaseFragmentKt(), IPhotoPickCallback {

    companion object {
        /**
         * Creates a new fragment on every call, with no arguments.
         */
        fun getInstance() = PhotoSelectFragment()
    }

    private var mAdapter: PhotoSelectAdapter? = null
    // Java callers set this field directly. onAttach only overwrites it when the host context
    // implements the interface, so a listener set some other way survives attaching to any other
    // host.
    @JvmField
    var mOnItemChangedListener: PhotoSelectAdapter.OnItemChangedListener? = null
    // When this is null, the fragment loads all photos and may show the camera item. Only
    // onActivityResult sets it.
    private var mBucketId: String? = null
    // onPhotoInfos reads this flag when results arrive, so it must be set before the query
    // finishes.
    var mNeedCamera = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run before the query so that mAdapter exists when onPhotoInfos calls
        // setData; otherwise the safe call would drop the results.
        initView()
        loadPhotoData()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as? PhotoSelectAdapter.OnItemChangedListener)?.let {
            mOnItemChangedListener = it
        }
    }

    override fun onAlbumInfos(data: MutableList<AlbumInfo>?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MLog.info("PhotoSelectFragment", "-- onActivityResult data = $data")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                274 -> {
                    data?.let {
                        // If the extra is missing, getStringExtra gives null, so the reload falls
                        // back to querying all photos and may show the camera item again.
                        mBucketId = it.getStringExtra("bucket_id")
                        MLog.info("PhotoSelectFragment", "-- onActivityResult mBucketId = $mBucketId")
                        loadPhotoData()
                    }
                }
            }
        }
    }

    override fun onPhotoInfos(data: MutableList<PhotoInfo>?) {
        MLog.info("PhotoSelectFragment", "-- onPhotoInfos data size = ${data?.size}")
        // A null result leaves the grid as it was.
        data?.let {
            // an empty item at the head is used as the camera entry
            if (mBucketId == null && mNeedCamera) {
                // The empty item is inserted into the list that was passed in. PhotoSelectAdapter
                // treats an item with empty image and thumb at position 0 as the camera entry.
                it.add(0, PhotoInfo())
            }
            mAdapter?.setData(it)
        }
    }

    private fun initView() {
        context?.let {
            mAdapter = PhotoSelectAdapter()
            // 4dp of spacing in pixels.
            val spacing = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context?.resources?.displayMetrics)).toInt()
            mPhotoSelectRecyclerView.apply {
                setHasFixedSize(true)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // The span count passed to the decoration must match the layout manager's count of
                // 4.
                addItemDecoration(ItemGridDecoration(4, spacing))
                layoutManager = GridLayoutManager(context, 4)
                adapter = mAdapter
            }
            // The inner listener reads mOnItemChangedListener at click time, so a listener
            // assigned after initView still receives clicks.
            mAdapter?.setOnItemChangedListener(object : PhotoSelectAdapter.OnItemChangedListener {
                override fun onImageClick(photoInfo: PhotoInfo?, position: Int) {
                    mOnItemChangedListener?.onImageClick(photoInfo, position)
                }

                override fun capturePicSelected() {
                    mOnItemChangedListener?.capturePicSelected()
                }

            })
        }


    }

    private fun loadPhotoData() {
        mBucketId?.let {
            // A bucket id queries only that bucket, otherwise all photos are queried. Either way,
            // results come back through onPhotoInfos.
            PhotoSelectHelper.getInstance().queryPhotos(activity, mBucketId, this)
        } ?: PhotoSelectHelper.getInstance().queryAllPhotos(activity, this)
    }

}
