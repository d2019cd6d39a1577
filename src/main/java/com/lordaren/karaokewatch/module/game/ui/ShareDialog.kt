/*
 * A themed dialog offering two share targets and a cancel button; onCreate inflates the layout and
 * forwards share taps to a listener given through setListener, which returns the dialog for
 * chaining.
 */
package com.lordaren.karaokewatch.module.game.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.tmektv.karaokewatch.R

class ShareDialog(context: Context, themeResId: Int): Dialog(context, themeResId) {

    /**
     * Null until setListener is called, so share taps before then do nothing.
     */
    private var listener: ShareListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_game_share, null)
        setContentView(contentView)

        // The !! makes onCreate throw if the layout lacks this id.
        contentView.findViewById<View>(R.id.we_chat_share)!!.apply {
            setOnClickListener {
                listener?.onWeChatShare()
            }
        }
        contentView.findViewById<View>(R.id.friend_moment_share)!!.apply {
            setOnClickListener {
                listener?.onFriendMomentShare()
            }
        }
        // Only cancel dismisses; the share buttons leave closing to the listener.
        contentView.findViewById<View>(R.id.share_cancel_btn)!!.apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    fun setListener(listener: ShareListener): ShareDialog {
        this.listener = listener
        return this
    }

    interface ShareListener {
        fun onWeChatShare()

        fun onFriendMomentShare()
    }
}
