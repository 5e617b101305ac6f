package com.brivetia.setting

import com.brivetia.App
import com.brivetia.StartHarness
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
import java.io.File
import kotlinx.coroutines.flow.first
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

/** Profile background (job 45): a cropped photo becomes the background; my creations open in the crop preview; a signed-out user gets the list's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileBackgroundTest {

    private fun start() {
        StartHarness.install()
        LocalBackend.start()
    }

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
        assertTrue(saved.imageUri!!.contains("/files/"))
    }

    @Test
    fun myCreationOpensInThePreview() {
        start()
        LocalBackend.login("13960000082")
        val request = TaskHDRequest(input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = "a grey sky"))),
            settings = TaskSettings(duration = 4, sampleCount = 1), type = TaskType.AUTO2VIDEO)
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        val task = LocalBackend.await("finished task") { runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS } }

        val select = Robolectric.buildActivity(BackgroundSelectCreationsActivity::class.java).setup().get()
        val list = LocalBackend.await("creations") { views(select.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.adapter is BaseQuickAdapter<*, *> && it.getChildAt(0) != null } }
        list.getChildAt(0).performClick()
        val preview = LocalBackend.await("preview") { shadowOf(select).nextStartedActivity }
        assertEquals(BackgroundCreationsPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(task.creations.single().id, IntentCompat.getParcelableExtra(preview, "creation", Creation::class.java)!!.id)
    }

    @Test
    fun signedOutUserSeesTheListError() {
        start()
        UserSessionStore.logout()
        Robolectric.buildActivity(BackgroundSelectCreationsActivity::class.java).setup()
        assertEquals("login required", LocalBackend.await("error toast") { toast() })
    }
}
