/*
 * Shows a three-button dialog that tells a registered listener whether the user chose the camera
 * or a stored picture, then closes itself. The buttons are wired in onCreate, so setListener can
 * be chained before show(). A tap made before any listener is set just dismisses the dialog.
 */
package com.lordaren.karaokewatch.module.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tmektv.karaokewatch.R

class PhotoSourceDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Null until setListener is called; every button handler null-checks it before calling.
     */
    private var listener: PhotoSourceListener? = null

    fun getListener(): PhotoSourceListener? {
        return listener
    }

    interface PhotoSourceListener {
        fun onCameraSelected()
        fun onPictureSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_picture)
        findViewById<View>(R.id.btn_picture)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getListener()?.onPictureSelected()
                dismiss()
            }
        })
        findViewById<View>(R.id.btn_camera)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getListener()?.onCameraSelected()
                dismiss()
            }
        })
        findViewById<View>(R.id.cancel_btn)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * Returns this so the dialog can be built, given a listener and shown in one expression.
     */
    fun setListener(listener: PhotoSourceListener): PhotoSourceDialog {
        this.listener = listener
        return this
    }
}
