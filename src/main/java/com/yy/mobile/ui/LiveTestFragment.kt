/*
 * Test screen with two identical video areas, each with sid, ssid and tpl inputs and start/stop
 * buttons. onViewCreated binds the views into lateinit fields and wires the buttons. A start tap
 * parses the inputs and hands them to startVideoView1 or startVideoView2, which join the channel
 * through the IChannelLinkCore from CoreFactory, turn on mixing in AudienceVideoManager and start
 * that area's AudienceVideoView. Both areas use the same core and manager.
 */
package com.yy.mobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.WhateverVideoId
import com.yymobile.core.CoreFactory
import com.yymobile.core.basechannel.IChannelLinkCore

/**
 * 直播功能测试
 */
@Route(path = "/test/live")
class LiveTestFragment : BaseFragmentKt() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视频区域1
        mVideoView = view.findViewById<AudienceVideoView>(R.id.live_test_video_view1)
        // Input fields are typed as TextView; the EditText found here is a TextView subclass, so
        // only its text is read.
        mSid = view.findViewById<EditText>(R.id.live_test_sid1)
        mSsid = view.findViewById<EditText>(R.id.live_test_ssid1)
        mTpl = view.findViewById<EditText>(R.id.live_test_tpl1)
        view.findViewById<Button>(R.id.live_test_start_bt1).setOnClickListener {
            // An empty or non-numeric sid or ssid ignores the tap.
            val sid = mSid.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val ssid = mSsid.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            // The template is only trimmed, not checked, so an empty tpl still reaches
            // startVideoView1.
            val tpl = mTpl.text.toString().trim()
            startVideoView1(sid, ssid, tpl)
        }
        view.findViewById<Button>(R.id.live_test_stop_bt1).setOnClickListener {
            stopVideoView1()
        }
        // 视频区域2
        mVideoView2 = view.findViewById<AudienceVideoView>(R.id.live_test_video_view2)
        mSid2 = view.findViewById<EditText>(R.id.live_test_sid2)
        mSsid2 = view.findViewById<EditText>(R.id.live_test_ssid2)
        mTpl2 = view.findViewById<EditText>(R.id.live_test_tpl2)
        view.findViewById<Button>(R.id.live_test_start_bt2).setOnClickListener {
            val sid = mSid2.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val ssid = mSsid2.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val tpl = mTpl2.text.toString().trim()
            startVideoView2(sid, ssid, tpl)
        }
        view.findViewById<Button>(R.id.live_test_stop_bt2).setOnClickListener {
            stopVideoView2()
        }
    }

    /**
     * Set in onViewCreated; calling the start or stop methods before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVideoView: AudienceVideoView
    lateinit var mSid: TextView
    lateinit var mSsid: TextView
    lateinit var mTpl: TextView

    /**
     * The order is: join the channel, enable mixing, then start playback with a new
     * WhateverVideoId instance on each call.
     */
    fun startVideoView1(sid: Long, ssid: Long, tpl: String) {
        CoreFactory.getCore(IChannelLinkCore::class.java).joinChannel(sid, ssid, tpl, null)
        //视频合流
        AudienceVideoManager.getInstance().setVideoNeedMixture(true)
        mVideoView.start(WhateverVideoId())
    }

    fun stopVideoView1() {
        // leaveChannel takes no sid or ssid, and both areas use the same core, so this call does
        // not say which area's join it ends.
        CoreFactory.getCore(IChannelLinkCore::class.java).leaveChannel()
        mVideoView.stop()
    }

    private lateinit var mVideoView2: AudienceVideoView
    lateinit var mSid2: TextView
    lateinit var mSsid2: TextView
    lateinit var mTpl2: TextView

    /**
     * Same sequence as startVideoView1, but it drives mVideoView2 and sets the flag again on the
     * same manager.
     */
    fun startVideoView2(sid: Long, ssid: Long, tpl: String) {
        CoreFactory.getCore(IChannelLinkCore::class.java).joinChannel(sid, ssid, tpl, null)
        //视频合流
        AudienceVideoManager.getInstance().setVideoNeedMixture(true)
        mVideoView2.start(WhateverVideoId())
    }

    /**
     * Mirrors stopVideoView1 for the second area, with the same leaveChannel call.
     */
    fun stopVideoView2() {
        CoreFactory.getCore(IChannelLinkCore::class.java).leaveChannel()
        mVideoView2.stop()
    }

}
