package com.brivetia.domestic.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/** WeChat entry: what WeChat sends back to the app (a share result, a message to show) reaches the exported entry activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WXEntryActivityTest {

    /** Delivers [bundle] the way WeChat does, through the SDK's message channel, and starts the entry with it. */
    private fun deliver(bundle: Bundle, token: String = "com.tencent.mm.openapi.token"): WXEntryActivity {
        StartHarness.install()
        LocalBackend.start() // the app's start registers the WeChat SDK
        val sender = Robolectric.buildActivity(Activity::class.java).setup().get()
        MMessageActV2.send(sender, MMessageActV2.Args().also {
            it.targetPkgName = sender.packageName
            it.targetClassName = WXEntryActivity::class.java.name
            it.content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
            // WeChat marks what it sends with its token.
            it.bundle = bundle.apply { putString("wx_token_key", token) }
        })
        val intent = shadowOf(sender).nextStartedActivity
        assertTrue(sender.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
    }

    @Test
    fun shareResultIsTakenAndTheEntryCloses() {
        val resp = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; transaction = "webpage1" }
        val entry = deliver(Bundle().also(resp::toBundle))
        // The SDK the app's start registered took the response and handed it to the entry, which closes.
        assertTrue(ShadowLog.getLogs().any { it.msg == "handleIntent, cmd = ${resp.type}" })
        assertTrue(entry.isFinishing)
    }

    @Test
    fun messageFromWeChatOpensItsLink() {
        val link = "https://app.example/app?object_type=creator_agent"
        val req = ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = link } }
        val entry = deliver(Bundle().also(req::toBundle))
        val opened = shadowOf(entry).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(link), opened.data)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun anIntentNotFromWeChatIsDropped() {
        val req = ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = "https://app.example/app" } }
        val entry = deliver(Bundle().also(req::toBundle), token = "someone else")
        assertTrue(entry.isFinishing)
        assertNull(shadowOf(entry).nextStartedActivity)
    }
}
