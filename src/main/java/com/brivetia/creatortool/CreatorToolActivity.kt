package com.brivetia.creatortool

import com.brivetia.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.creatortool.databinding.ActivityCreatorToolBinding

/**
 * Hosts [CreatorToolFragment], passing the launching Intent's extras on as
 * the fragment's arguments.
 */
class CreatorToolActivity : BaseFrameActivity<ActivityCreatorToolBinding>() {

    companion object {
        /** Launch the CreatorTool host activity. */
        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, CreatorToolActivity::class.java)
            // Null extras start the activity with a bare intent.
            if (extras != null) intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    override fun initViewBinding(): ActivityCreatorToolBinding =
        ActivityCreatorToolBinding.inflate(layoutInflater)

    override fun initView() {
        val fragment: Fragment = CreatorToolFragment()
        // With no extras, the fragment gets no arguments bundle at all, rather than an empty one.
        intent.extras?.let { fragment.arguments = it }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun initData() = Unit
    override fun initListener() = Unit
    override fun initObserver() = Unit

    /**
     * When this Activity receives a new Intent carrying extras, replace the
     * fragment with one configured from those extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, the activity's intent would still return the extras it was first launched
        // with, not these new ones.
        setIntent(intent)
        // An intent without extras leaves the current fragment in place.
        intent.extras?.let { extras ->
            val fragment: Fragment = CreatorToolFragment().apply { arguments = extras }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
