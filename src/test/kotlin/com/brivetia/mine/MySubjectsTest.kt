/*
 * Seeds a freshly logged-in user's label and subjects through the user service, then opens that
 * user's profile through the profile router and checks the Mine tab's creative assets. openMine
 * logs in first, so the label and subjects are created while that user is signed in. It opens the
 * screen only after seeding, so the screen's first load already has the data. Each check polls
 * with LocalBackend.await, because the screen loads its lists asynchronously.
 */
package com.brivetia.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.app.Application
import com.brivetia.R
import com.brivetia.mine.MineScreens.views
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabelBean
import com.brivetia.model.subject.SubjectType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My subjects: the Mine tab's creative assets list the user's subjects under their labels, or the empty view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MySubjectsTest {
    /**
     * The backend is started in the constructor, and JUnit builds a new instance for each test, so
     * it is running before any login.
     */
    init { LocalBackend.start() }

    private fun openMine(phone: String, subjects: Int): UserProfileActivity {
        val id = LocalBackend.login(phone).user.id
        val api = RetrofitClient.getUserService()
        runBlocking {
            // One label is created and every seeded subject carries it, so the test looks for a
            // single tab titled Birds.
            val label = api.createLabel(SubjectLabelBean("Birds"))
            // With subjects = 0 no element is created, but the label still exists; the test still
            // expects the empty view.
            repeat(subjects) {
                api.createSubjectElement(SubjectElement("", "kite $it", listOf(SubjectComponent("", null, "", SubjectComponentType.MAIN)),
                    listOf(label), "", "", Recaption("a kite", ""), SubjectType.USER, "", ""))
            }
        }
        return MineScreens.openProfile(id)
    }

    @Test
    fun subjectsAreListedWithTheirLabelTab() {
        val main = openMine("13960000061", subjects = 2)
        // All views under the indicator are flattened and searched for a TextView reading Birds,
        // because the tab title may sit at any depth inside it.
        LocalBackend.await("label tab") { views(main.findViewById(R.id.tbTemplateTobIndicator)).firstOrNull { (it as? android.widget.TextView)?.text?.toString() == "Birds" } }
        // takeIf yields null until the adapter holds exactly the two seeded subjects, so await
        // keeps polling until then.
        LocalBackend.await("subjects") { main.findViewById<RecyclerView>(R.id.rvInspirationList)?.adapter?.itemCount?.takeIf { it == 2 } }
    }

    @Test
    fun userWithoutSubjectsSeesTheEmptyView() {
        val main = openMine("13960000062", subjects = 0)
        // The empty view is found by its type, anywhere inside the creation container, rather than
        // by id.
        LocalBackend.await("empty view") { views(main.findViewById(R.id.flCreationContainer)).firstOrNull { it is CommonViewEmpty } }
    }
}
