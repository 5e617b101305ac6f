/*
 * Sets the user's profile background in two ways and checks the backend's copy. One way is a
 * cropped photo saved from CropBackgroundActivity. The other is a finished creation picked in
 * BackgroundSelectCreationsActivity and saved from BackgroundCreationsPreviewActivity, after which
 * the Mine profile header must play it. start installs the harness and then the backend, and must
 * come before login. The creation path first needs a finished task, made through the account
 * service and polled until SUCCESS, so the selection list has a row. A third test opens the list
 * signed out and expects the login error toast.
 */
package com.brivetia.setting

import com.brivetia.App
import com.brivetia.ShadowExoPlayerImpl
import com.brivetia.StartHarness
import com.brivetia.mine.MineScreens
import com.brivetia.mine.MineScreens.toast
import com.brivetia.mine.MineScreens.views
import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.R
import androidx.core.content.IntentCompat
import androidx.media3.common.VideoSize
import androidx.media3.ui.PlayerView
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.Creation
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.repository.UserRepository
import com.brivetia.setting.background.BackgroundCreationsPreviewActivity
import com.brivetia.setting.background.BackgroundSelectCreationsActivity
import com.brivetia.utils.UserSessionStore
import com.brivetia.video.CommonVideoPlay
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** Profile background: a cropped photo becomes the background; a creation picked from my creations and saved in its preview plays in the Mine header; a signed-out user gets the list's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileBackgroundTest {

    private fun start() {
        StartHarness.install()
        LocalBackend.start()
    }

    /**
     * Each call takes the first value of the user-info flow under runBlocking; callers poll it
     * until the background they expect shows up.
     */
    private fun background() = runBlocking { UserRepository.getUserInfo().first() }.background

    @Test
    fun croppedPhotoBecomesTheBackground() {
        start()
        LocalBackend.login("13960000081")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "sky.png")
        photo.outputStream().use { Bitmap.createBitmap(375, 260, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CropBackgroundActivity::class.java).putExtra("crop_uri", Uri.fromFile(photo))
        val screen = Robolectric.buildActivity(CropBackgroundActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.slSave).performClick()
        val saved = LocalBackend.await("background saved") { background()?.takeIf { it.imageUri != null } }
        assertEquals(BackgroundTypeEnum.IMAGE, saved.type)
        // The photo was written to the cache directory, so a URI containing /files/ shows the
        // saved background is a separate file, not the source photo.
        assertTrue(saved.imageUri!!.contains("/files/"))
    }

    @Test
    fun myCreationBecomesTheBackground() {
        start()
        val userId = LocalBackend.login("13960000082").user.id
        // A four-second, one-sample text-to-video task; getTask is polled until SUCCESS so a
        // finished creation exists before the list is opened.
        val request = TaskHDRequest(input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = "a grey sky"))),
            settings = TaskSettings(duration = 4, sampleCount = 1), type = TaskType.AUTO2VIDEO)
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        LocalBackend.await("finished task") { runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS } }

        val select = Robolectric.buildActivity(BackgroundSelectCreationsActivity::class.java).setup().get()
        // The list is the first shown RecyclerView with a BaseQuickAdapter that already has a
        // child, so the await also waits for rows to bind.
        val list = LocalBackend.await("creations") { views(select.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.adapter is BaseQuickAdapter<*, *> && it.getChildAt(0) != null } }
        list.getChildAt(0).performClick()
        val intent = LocalBackend.await("preview") { shadowOf(select).nextStartedActivity }
        // The creation parcelled into the preview intent is the one the later URI checks compare
        // against.
        val creation = IntentCompat.getParcelableExtra(intent, "creation", Creation::class.java)!!
        val preview = Robolectric.buildActivity(BackgroundCreationsPreviewActivity::class.java, intent).setup().get()
        val player = preview.findViewById<CommonVideoPlay>(R.id.exoUserBackgroundVideo).exoPlayer
        // The player's shadow reports a 720×1280 video size before save is tapped.
        Shadow.extract<ShadowExoPlayerImpl>(player).reportVideoSize(VideoSize(720, 1280))
        preview.findViewById<View>(R.id.slSave).performClick()

        // The backend keeps the background as JSON; the safe casts give null, and the await keeps
        // polling, until a video object is stored.
        val held = LocalBackend.await("background held") { (LocalBackend.server.users[userId]!!.background as? JsonObject)?.get("video") as? JsonObject }
        assertEquals(creation.uri, (held["uri"] as JsonPrimitive).content)
        val mine = MineScreens.openProfile(userId)
        // Returns null while the header player view is missing; otherwise the first PlayerView
        // with a current media item gives the URI actually loaded.
        val played = LocalBackend.await("header video") { views(mine.findViewById(R.id.pictureVideoPlayer) ?: return@await null).filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player?.currentMediaItem } }
        assertEquals(creation.uri, played.localConfiguration!!.uri.toString())
    }

    @Test
    fun signedOutUserSeesTheListError() {
        start()
        // Cleared before the list screen is built, so the list loads signed out and its error is
        // read from the latest toast.
        UserSessionStore.logout()
        Robolectric.buildActivity(BackgroundSelectCreationsActivity::class.java).setup()
        assertEquals("login required", LocalBackend.await("error toast") { toast() })
    }
}
