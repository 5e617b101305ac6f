/*
 * Creates view bindings and view models by reflection, using the type arguments that a subclass
 * gives its generic superclass. Bindings come from calling the binding class's static
 * inflate(LayoutInflater) method. View models come from a ViewModelProvider scoped to the
 * activity, the fragment or the fragment's host activity. The activity variants take the type
 * argument at index directly, while the fragment variants first look for an argument of the
 * expected base type. Binding creation returns null when reflection fails, but view model creation
 * lets the exception propagate.
 */
package com.brivetia.utils.mvvm.v

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ViewModelUtils {

    fun <T> getClass(t: Any): Class<T>{
        // The casts succeed only when the direct superclass of t is parameterized and its first
        // type argument is a plain class; otherwise they throw ClassCastException.
        return (t.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
    }

    fun <VB : ViewBinding>createViewBinding(activity : ComponentActivity, index : Int): VB? {
        try {
            // Only the immediate superclass is read, so a class two levels below the generic base
            // hits a failed cast, and the catch returns null.
            val type = (activity.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index]
            // getMethod finds public methods, including inherited ones, whereas the fragment
            // variant uses getDeclaredMethod.
            val method = (type as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            // The receiver is null because inflate is called as a static method.
            return method.invoke(null, activity.layoutInflater) as VB
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun <VM : ViewModel> createViewModel(activity: ComponentActivity, index: Int): VM {
        // No type search happens here; for a superclass typed <Binding, Model>, index 1 selects
        // Model.
        return ViewModelProvider(activity).get((activity.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<VM>)
    }

    fun <VM : ViewModel> createViewModel(fragment: Fragment, index: Int): VM {
        return ViewModelProvider(fragment).get(typeArgument(fragment, index, ViewModel::class.java) as Class<VM>)
    }

    /**
     * The superclass's type argument that is a [base] (BaseMVVMFragment lists its binding and view
     * model in the other order than BaseFrameFragment); the one at [index] when none is.
     */
    private fun typeArgument(fragment: Fragment, index: Int, base: Class<*>): Type {
        val args = (fragment.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        // For example, with args [MyBinding, MyViewModel] and base ViewModel, this returns
        // MyViewModel whatever the index; if several arguments match, the first one wins.
        return args.firstOrNull { it is Class<*> && base.isAssignableFrom(it) } ?: args[index]
    }

    fun <VB : ViewBinding> createViewBinding(fragment: Fragment, index: Int): VB? {
        try {
            val type: Type = typeArgument(fragment, index, ViewBinding::class.java)
            val method: Method = (type as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
            return method.invoke(null, fragment.layoutInflater) as VB
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fragments of the same activity share this instance; requireActivity throws if the fragment
     * is not attached.
     */
    fun <VM : ViewModel> createActivityViewModel(fragment: Fragment, index: Int): VM {
        return ViewModelProvider(fragment.requireActivity()).get(
            typeArgument(fragment, index, ViewModel::class.java) as Class<VM>
        )
    }
}
