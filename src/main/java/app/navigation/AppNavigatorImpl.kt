/*
 * Implements AvatarNavigator by opening screens: a chosen avatar opens LiveLandingActivity with
 * only its id, and an avatar action opens TemplateDetailsActivity by its scene string.
 */
package app.navigation

import android.content.Context
import com.brivetia.base.ui.AvatarNavigator
import com.brivetia.home.details.TemplateDetailsActivity
import com.brivetia.home.lebplay.LiveLandingActivity
import com.brivetia.model.LiveAvatar

class AppNavigatorImpl : AvatarNavigator {
    /**
     * 启动 Live 直播页面
     */
    override fun onAvatarSelected(context: Context, avatar: LiveAvatar) {
        LiveLandingActivity.start(context, avatar.id)
    }

    override fun onAvatarAction(context: Context, templateScene: String) {
        TemplateDetailsActivity.startByScene(context, templateScene)
    }

}
