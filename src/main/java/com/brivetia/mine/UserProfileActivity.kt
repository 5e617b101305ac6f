/*
 * Opens a user's profile screen from an id and picks the page that fills it. If the id matches the
 * signed-in session user, the owner's own page is shown; otherwise a guest view of that user is
 * shown.
 */
package com.brivetia.mine

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.mine.databinding.ActivityUserProfileBinding
import app.fragment.FragmentUtils
import com.brivetia.utils.UserSession
import com.brivetia.R
class UserProfileActivity : BaseFrameActivity<ActivityUserProfileBinding>() {

    companion object {
        const val TAG = "UserProfileActivity_TAG"
        const val PARAM_ID = "id"
        /**
         * The id goes into the extras even when it is null, and the screen then reads a missing id
         * as an empty string.
         */
        fun start(context: Context, id: String?) {
            val bundle = bundleOf(
                PARAM_ID to id,
            )
            val intent = Intent(context, UserProfileActivity::class.java).apply { putExtras(bundle) }
            context.startActivity(intent)
        }
    }

    private val userId: String by lazy {
        intent.getStringExtra(PARAM_ID) ?: ""
    }

    override fun initViewBinding(): ActivityUserProfileBinding {
        return ActivityUserProfileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val userInfo = UserSession.getUserInfo()
        // With no session user the right side is null, and because userId is never null, the guest
        // page is shown.
        if (userId == userInfo?.id) {
            val fragment = MineRootFragment.newInstance()
            FragmentUtils.showFragment(this, fragment, R.id.container)
            fragment.showReturn()
        } else {
            FragmentUtils.showFragment(this, UserProfileGuestFragment.newInstance(userId), R.id.container)
        }
    }
}
