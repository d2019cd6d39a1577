/*
 * Shows a VolumeView in a borderless dialog and keeps it in step with system volume changes. A
 * broadcast receiver for the volume-changed action is created lazily, and mReceiverRegistered
 * keeps it registered at most once. The receiver's listener pushes each new value into the view,
 * and the view's back action dismisses the dialog.
 */
package com.lordaren.karaokewatch.view

import android.app.Dialog
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.lordaren.karaokewatch.common.audio.AudioMngHelper
import com.lordaren.karaokewatch.module.play.ui.widget.VolumeView
import android.content.Context

class VolumeDialog(context: Context) : Dialog(context) {
    private val mVolumeView = VolumeView(context)
    private var mVolumeReceiver: AudioMngHelper.VolumeReceiver? = null
    private var mReceiverRegistered = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must precede setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mVolumeView)
        registerVolumeReceiver()
        // Set after registerVolumeReceiver because that call creates the receiver; the same object
        // is reused on later registrations, so this listener survives stop and start.
        mVolumeReceiver?.setListener(object : AudioMngHelper.VolumeListener {
            override fun onVolumeChanged(value: Int) {
                mVolumeView.setVolume(value)
            }

        })
        mVolumeView.setBackListener(object : VolumeView.BackListener {
            override fun onBack() {
                dismiss()
            }
        })
        // Hides a platform title divider if one exists, looked up by resource name; the nullable
        // result tolerates its absence.
        val divider: View? = findViewById(context.resources.getIdentifier("android:id/titleDivider"
        , null, null))
        divider?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onStart() {
        super.onStart()
        registerVolumeReceiver()
    }

    /**
     * Registered in onCreate or onStart and unregistered in onStop.
     */
    override fun onStop() {
        super.onStop()
        unregisterVolumeReceiver()
    }

    fun registerVolumeReceiver() {
        if (mReceiverRegistered) return
        if (mVolumeReceiver == null) mVolumeReceiver = AudioMngHelper.VolumeReceiver()
        //注册广播
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        this.context.registerReceiver(mVolumeReceiver, filter)
        mReceiverRegistered = true
    }

    fun unregisterVolumeReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag gates the call; the receiver object is kept for the next onStart.
        if (mVolumeReceiver != null && mReceiverRegistered) {
            this.context.unregisterReceiver(mVolumeReceiver)
            mReceiverRegistered = false
        }
    }
}
