/*
 * A login button row, shown only while UserManager reports isWns, that opens LoginActivity when
 * clicked. bind registers a callback on the activity's fragment manager, so visibility is checked
 * again each time a fragment there resumes.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.login.LoginActivity
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry

/**
 * 首页登录按钮
 */
class LoginButtonHolder(itemView: View) : TabPageHolder(itemView) {

    /**
     * Registered with the recursive flag false, so only fragments managed directly by that manager
     * trigger it.
     */
    private val fragmentLifecycleListener = object :
        FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            this@LoginButtonHolder.updateVisibility()
        }
    }

    override fun bind(fragment: BaseTabFragment, item: ListEntry) {
        if (fragment.view != null) {
            // Unregistering first keeps repeated binds from adding the same callback twice.
            // Nothing is registered while the fragment has no view.
            fragment.activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleListener)
            fragment.activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleListener, false)
        }
        updateVisibility()
        itemView.setOnClickListener {
            // Nothing opens when the fragment has no view, is detached or is being removed.
            val tagContext = resolveContext(fragment)
            tagContext?.let {
                val intent = Intent()
                intent.setClass(it, LoginActivity::class.java)
                intent.putExtra("open_index", 1)
                it.startActivity(intent)
            }
        }
    }

    private fun updateVisibility() {
        val userManager = UserManager.getInstance();
        if (userManager.isWns) {
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }
    }
}
