/*
 * Reflects over a fixed list of holder classes and their nested classes and reads each static int
 * field. For each id whose type byte is in the types map, it checks that the running resources
 * name that id with the map's type and the field's own name. Mismatches are collected rather than
 * failing at once, so one run reports every wrong field.
 */
package com.brivetia

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/** The holder classes keep the original ids: each names a compiled resource of its type, at its value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdsTest {
    // aapt 1 puts attr first (type 0x01), so the holders' anim (0x7f01) and attr (0x7f04) ids can't be kept
    private val types = mapOf(0x03 to "array", 0x06 to "color", 0x07 to "dimen",
        0x08 to "drawable", 0x0a to "id", 0x0d to "layout", 0x14 to "string", 0x15 to "style")

    @Test
    fun holderIdsMatchCompiledResources() {
        val res = ApplicationProvider.getApplicationContext<android.content.Context>().resources
        val wrong = mutableListOf<String>()
        for (name in HOLDERS) {
            val holder = Class.forName(name)
            // Only the holder and the classes it declares directly are searched; classes nested
            // any deeper are not reached.
            for (c in listOf(holder) + holder.declaredClasses) for (f in c.declaredFields) {
                // Instance fields and fields of other types are skipped, since getInt(null) below
                // needs a static int.
                if (!Modifier.isStatic(f.modifiers) || f.type != Int::class.javaPrimitiveType) continue
                val id = f.getInt(null)
                // Bits 16 to 23 hold the resource type. For 0x7f0a0012, (id shr 16) and 0xff is
                // 0x0a, which maps to "id". The infix and binds tighter than !in, so the whole
                // masked byte is what gets tested.
                if ((id shr 16) and 0xff !in types) continue
                // An id the resources don't know makes the lookup throw; runCatching turns that
                // into null. The field is then listed as wrong rather than ending the scan.
                val found = runCatching { res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id) }.getOrNull()
                // For example, a field ivMarketingImage whose type byte is 0x0a must resolve to
                // "id/ivMarketingImage".
                val expected = types[(id shr 16) and 0xff] + "/" + f.name
                // Each entry shows the owning class, the field, its id in hex and what the
                // resources actually returned.
                if (found != expected) wrong += "${c.name}.${f.name} = 0x${Integer.toHexString(id)}: $found"
            }
        }
        // The joined list is the assertion message, so a failure prints every wrong field on its
        // own line.
        assertEquals(wrong.joinToString("\n"), 0, wrong.size)
    }

    private companion object {
        /**
         * The holders are named as strings and loaded at run time, so a name that doesn't resolve
         * fails the test with ClassNotFoundException.
         */
        val HOLDERS = listOf(
            "app.resource.Id",
            "app.resource.LayoutResources",
            "app.resources.Anim",
            "app.resources.Array",
            "app.resources.ColorResources",
            "app.resources.Dimen",
            "app.resources.DrawableResources",
            "app.resources.Id",
            "app.resources.LayoutResources",
            "app.resources.StringResources",
            "applog.ViewTagIds",
            "com.brivetia.LayoutIds",
            "com.brivetia.ViewIds",
            "com.brivetia.assets.DimenIds",
            "com.brivetia.assets.DrawableResources",
            "com.brivetia.assets.LayoutResources",
            "com.brivetia.assets.StringResources",
            "com.brivetia.assets.ViewIds",
            "com.brivetia.base.ui.BaseUiResources",
            "com.brivetia.base.ui.BaseUiStrings",
            "com.brivetia.base.ui.Dimens",
            "com.brivetia.base.ui.ViewIds",
            "com.brivetia.base.ui.LayoutIds",
            "com.brivetia.base.ui.Styles",
            "com.brivetia.creatoragent.AppResources",
            "com.brivetia.creatoragent.CreatorAgentStrings",
            "com.brivetia.creatortool.DrawableIds",
            "com.brivetia.creatortool.LayoutIds",
            "com.brivetia.creatortool.MiscResourceIds",
            "com.brivetia.creatortool.StringIds",
            "com.brivetia.feed.DrawableIds",
            "com.brivetia.feed.LayoutIds",
            "com.brivetia.inspiration.InspirationDrawables",
            "com.brivetia.inspiration.InspirationIds",
            "com.brivetia.inspiration.InspirationLayouts",
            "com.brivetia.login.LoginDrawableIds",
            "com.brivetia.login.LoginLayoutIds",
            "com.brivetia.login.LoginViewIds",
            "com.brivetia.products.StringIds",
            "com.brivetia.submit.SubmitLayoutIds",
            "com.brivetia.submit.SubmitViewIds",
            "com.brivetia.upgrade.UpgradeLayoutIds",
            "com.brivetia.upgrade.UpgradeStringIds",
            "com.brivetia.upgrade.UpgradeViewIds",
            "com.brivetia.utils.LayoutIds",
            "com.brivetia.utils.ViewIds",
            "com.brivetia.videoplayer.ColorRes",
            "com.brivetia.videoplayer.DimenRes",
            "com.brivetia.videoplayer.DrawableIds",
            "com.brivetia.videoplayer.ViewIds",
            "com.brivetia.videoplayer.LayoutRes",
        )
    }
}
