/*
 * Hosts one fragment whose class is named by a string intent extra and created by reflection
 * through its no-argument constructor. On first creation, initView builds the fragment, copies
 * every other intent extra into its arguments and adds it to the container. When the fragment
 * manager already holds a fragment there, for example after recreation, only that fragment's
 * arguments are replaced with the copied extras. The class-name key is removed before the extras
 * reach the fragment.
 */
package com.brivetia.mine.creationsfragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.mine.databinding.ActivityMineFeedBinding
import com.brivetia.R
class MineFeedActivity : BaseFrameActivity<ActivityMineFeedBinding>() {

    companion object {
        private const val KEY_FRAGMENT_CLASS_NAME = "fragment_class_name"
    }

    override fun initViewBinding(): ActivityMineFeedBinding {
        return ActivityMineFeedBinding.inflate(layoutInflater)
    }

    /**
     * 根据参数创建对应的 Fragment
     */
    private fun createFragment(): Fragment {
        // A missing extra fails at once, and Class.forName resolves the name exactly as given, so
        // it must be fully qualified.
        val fragmentClassName = intent.getStringExtra(KEY_FRAGMENT_CLASS_NAME)
            ?: throw IllegalArgumentException("Fragment class name must be provided via KEY_FRAGMENT_CLASS_NAME")

        try {
            val fragmentClass = Class.forName(fragmentClassName)
            // Needs a declared no-argument constructor; the reflection exceptions raised without
            // one fall into the generic catch and surface as a RuntimeException.
            val fragment = fragmentClass.getDeclaredConstructor().newInstance()
            if (fragment is Fragment) {
                return fragment
            } else {
                throw IllegalArgumentException("Class $fragmentClassName is not a Fragment")
            }
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Fragment class not found: $fragmentClassName", e)
        } catch (e: Exception) {
            throw RuntimeException("Failed to create fragment instance: $fragmentClassName", e)
        }
    }

    override fun initView() {
        super.initView()

        // 检查 Fragment 是否已存在
        val existingFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Null on first launch; non-null when the fragment manager restored the fragment, where
        // adding another would stack a duplicate in the same container.
        if (existingFragment == null) {
            // 创建并显示 Fragment
            val fragment = createFragment()
            fragment?.let {
                // 传递参数给 Fragment
                val args = intent.extras?.let { Bundle(it) } ?: Bundle()
                args.remove(KEY_FRAGMENT_CLASS_NAME) // 移除 Fragment 类名参数，避免传递给 Fragment
                it.arguments = args

                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, it)
                    .commit()
            }
        } else {
            // Fragment 已存在，更新参数
            val args = intent.extras?.let { Bundle(it) } ?: Bundle()
            args.remove(KEY_FRAGMENT_CLASS_NAME) // 移除 Fragment 类名参数，避免传递给 Fragment
            existingFragment.arguments = args
        }
    }
}
