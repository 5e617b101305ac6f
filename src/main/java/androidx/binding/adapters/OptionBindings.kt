/*
 * Data-binding adapters that set the visibility, background and text of option controls from a
 * plan type, a remaining count, a model version, a resolution string and a generation type. They
 * also keep two-way bindings between RadioGroups and small values. Each two-way attribute has a
 * setter adapter, which maps a value to a button id and checks it only when it differs from the
 * current selection, and an inverse adapter, which maps the checked id back to a value with a
 * fixed default. setCheckListener turns each check change into an onChange call on the binding
 * listener. No state is kept between calls, and every visual decision is recomputed from the
 * arguments on each call.
 */
package androidx.binding.adapters

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.ModelPrefer
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.StylePrefer
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.model.TaskCredits

object OptionBindings {
    @JvmStatic
    @BindingAdapter("setBottomMargin")
    fun setBottomMargin(view:View,bottomMargin:Int){
        // The cast assumes the view's parent is a ConstraintLayout. With any other parent this
        // throws ClassCastException. Assigning the params back to the view makes it lay out again
        // with the new margin.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("android:scroll_v")
    fun bindScrollView(cl:NestedScrollView,v:Int){
        // Intentionally does nothing.
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","trails_vip_option","vip_resolution","choice_type","trail_sub_count"], requireAll = true)
    fun bindVipButton(btn:Button,isPremium:PlanType?,ratioCount:Int?,option:ModelVersion?,resolution:String,generateType:String,ext:Int?){
        // For V3_0 the button shows only at "1080", on the FREE plan, when both counts are null or
        // at most 0. For example, ratioCount 0 with ext 2 hides it. For V2_0 at "1080", FREE is
        // enough unless generateType is "ref". Below "1080", V2_0 and V1_5 need FREE with no count
        // left. Any other version, including null, hides it.
        val checked = when(option){
            ModelVersion.V3_0 -> resolution == "1080" && isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0 && (ext ?: 0) <= 0
            ModelVersion.V2_0 -> if (resolution == "1080") (generateType != "ref") && isPremium == PlanType.FREE else isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0
            ModelVersion.V1_5 -> if (resolution == "1080") isPremium == PlanType.FREE else isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0
            else -> false
        }
        btn.visibility = if (checked) View.VISIBLE else View.GONE
        // Only a visible V3_0 button gets the checked background. Every other case, including
        // hidden buttons, gets the unchecked one.
        if (btn.visibility == View.VISIBLE && ModelVersion.V3_0 == option){
            btn.background = ContextCompat.getDrawable(btn.context, DrawableIds.shape_option_checked_vip)
        } else {
            btn.background = ContextCompat.getDrawable(btn.context, DrawableIds.shape_option_uncheck_vip)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","trails_select_option","trails_resolution","choice_type"], requireAll = true)
    fun bindButtonVisibility(btn:Button,isPremium:PlanType?,ratioCount:Int?,option:ModelVersion?,resolution:String,generateType:String){
        // Uses the same rules as bindVipButton but has no ext count. So V3_0 depends only on
        // resolution, plan and ratioCount.
        val checked = when(option){
            ModelVersion.V3_0 -> resolution == "1080" && isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0
            ModelVersion.V2_0 -> if (resolution == "1080") (generateType != "ref") && isPremium == PlanType.FREE else isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0
            ModelVersion.V1_5 -> if (resolution == "1080") isPremium == PlanType.FREE else isPremium == PlanType.FREE && (ratioCount ?: 0) <= 0
            else -> false
        }
        btn.visibility = if (checked) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","trails_count","trails_resolution"], requireAll = true)
    fun setTrailsLabel(tv:TextView,isPremium:PlanType?,ratioCount:Int?,option:ModelVersion?,resolution:String?){
        // V3_0 shows the label only at "1080" with ratioCount above 0. This holds for FREE and for
        // the PREMIUM, STANDARD and ULTIMATE plans, while a null plan hides it. V2_0 and V1_5 show
        // it only away from "1080", for FREE with ratioCount above 0.
        val visible = when(option){
            ModelVersion.V3_0 -> {
                if (resolution == "1080"){
                    if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0 else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) && (ratioCount ?: 0) > 0
                } else false
            }
            ModelVersion.V2_0,ModelVersion.V1_5 -> resolution != "1080" && isPremium == PlanType.FREE && (ratioCount ?: 0) > 0
            else -> false
        }
        tv.visibility = if (visible) View.VISIBLE else View.GONE
        // The text is set even when the label is hidden. The plural string is used only for counts
        // above 1, so 0, 1 and null all take the single-time string. The raw ratioCount is passed
        // as the format argument.
        tv.text = if ((ratioCount ?: 0) > 1){
            String.format(ContextCompat.getString(tv.context,StringIds.c_trails_time_left),ratioCount)
        } else {
            String.format(ContextCompat.getString(tv.context,StringIds.c_trails_1_time_left),ratioCount)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","ptv_trails_option","vip_trail_resolution","trail_sub_count"], requireAll = true)
    fun setTrailsText(tv:TextView, isPremium:PlanType?, ratioCount:Int?, option:ModelVersion?, resolution:String?, ext:Int?){
        val visible = when(option){
            ModelVersion.V3_0 -> {
                if (resolution == "1080"){
                    // Unlike setTrailsLabel, a FREE plan on V3_0 at "1080" also shows the text
                    // when ext is above 0, even if ratioCount is 0 or null.
                    if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0 || (ext ?: 0) > 0 else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) && (ratioCount ?: 0) > 0
                } else false
            }
            ModelVersion.V2_0,ModelVersion.V1_5 -> resolution != "1080" && isPremium == PlanType.FREE && (ratioCount ?: 0) > 0
            else -> false
        }
        tv.visibility = if (!visible) View.GONE else View.VISIBLE
        tv.text = if ((ratioCount ?: 0) > 1){
            String.format(ContextCompat.getString(tv.context,StringIds.c_trails_time_left),ratioCount)
        } else {
            String.format(ContextCompat.getString(tv.context,StringIds.c_trails_1_time_left),ratioCount)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","vip_resolution_option","vip_resolution","choice_type"], requireAll = true)
    fun bindRadioOption(rb:RadioButton,isPremium:PlanType?,ratioCount:Int?,option:ModelVersion?,resolution:String?,generateType:String){
        // V3_0 at "1080" shows the option for the three paid plans, and for FREE only with
        // ratioCount above 0. Below "1080" it is hidden. V2_0 at "1080" hides it for "ref" and for
        // FREE. Below "1080" FREE needs a count, while paid plans always see it. V1_5 at "1080"
        // shows it for paid plans only.
        val visible = when(option){
            ModelVersion.V3_0 ->  if (resolution == "1080") {
                if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0 else isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE
            } else false
            ModelVersion.V2_0 -> if (resolution == "1080") (generateType != "ref") && (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) else (if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0  else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE))
            ModelVersion.V1_5 -> if (resolution == "1080") (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) else (if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0  else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE))
            else -> false
        }
        rb.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter(value = ["isPremium","ratio_count","select_resolution_option","select_vip_resolution","choice_type","trail_sub_count"], requireAll = true)
    fun bindRadioVisibility(rb:RadioButton,isPremium:PlanType?,ratioCount:Int?,option:ModelVersion?,resolution:String?,generateType:String,ext:Int?){
        val visible = when(option){
            ModelVersion.V3_0 ->  if (resolution == "1080") {
                // This matches bindRadioOption except for two cases. FREE on V3_0 also passes with
                // ext above 0, and the extra V3_1 branch shows the button at "1080" whatever the
                // plan is.
                if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0 || (ext ?: 0) > 0 else isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE
            } else false
            ModelVersion.V2_0 -> if (resolution == "1080") (generateType != "ref") && (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) else (if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0  else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE))
            ModelVersion.V1_5 -> if (resolution == "1080") (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE) else (if (isPremium == PlanType.FREE) (ratioCount ?: 0) > 0  else (isPremium == PlanType.PREMIUM || isPremium == PlanType.STANDARD || isPremium == PlanType.ULTIMATE))
            ModelVersion.V3_1 -> resolution == "1080"
            else -> false
        }
        rb.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButton_v", event = "android:checkedButton_vAttrChanged")
    fun RadioGroup.getSelectedCount(): Int {
        // Buttons rg1 to rg4 map to 1 to 4. Any other id, including the value when nothing is
        // checked, reads back as 1.
        return when (this.checkedRadioButtonId) {
            R.id.rg1 -> 1
            R.id.rg2 -> 2
            R.id.rg3 -> 3
            R.id.rg4 -> 4
            else -> 1
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButton_v")
    fun RadioGroup.checkCount(count:Int?){
        // Values outside 1 to 4, and null, map to no id, so the group keeps its current selection.
        val checkId = when(count){
            1 -> R.id.rg1
            2 -> R.id.rg2
            3 -> R.id.rg3
            4 -> R.id.rg4
            else -> null
        }
        // check is called only when the target id differs from the id already checked.
        checkId?.also {
            if (checkId != this.checkedRadioButtonId){
                this.check(checkId)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:setCheckListener"])
    fun RadioGroup.setCheckListener(listener: InverseBindingListener?) {
        // Every checked-change of the group reaches the binding listener through notifyChange.
        // That lets data binding read the new value back with the matching inverse adapter.
        setOnCheckedChangeListener { group, checkedId -> notifyChange(listener, group, checkedId) }
    }

    /**
     * Only the listener is used. It is signalled when it is non-null, and the group and id
     * arguments are not passed on.
     */
    private fun notifyChange(listener: InverseBindingListener?, group: RadioGroup?, checkedId: Int) {
        listener?.onChange()
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButtonStyle", event = "android:checkedButtonStyleAttrChanged")
    fun RadioGroup.getStylePrefer():StylePrefer{
        // An unknown id or no selection reads back as CREATIVE.
        return when(this.checkedRadioButtonId){
            R.id.rbCreative -> StylePrefer.CREATIVE
            R.id.rbStable -> StylePrefer.STABLE
            else -> StylePrefer.CREATIVE
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButtonStyle")
    fun RadioGroup.checkStyle(style:StylePrefer?){
        // A null style leaves the selection untouched. Otherwise rbCreative or rbStable is checked
        // if it is not already.
        val checkId = when(style){
            StylePrefer.CREATIVE -> R.id.rbCreative
            StylePrefer.STABLE -> R.id.rbStable
            else -> null
        }
        checkId?.also {
            if (checkId != this.checkedRadioButtonId){
                this.check(checkId)
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButtonModelPrefer", event = "android:checkedButtonModelPreferAttrChanged")
    fun RadioGroup.getModelPrefer():ModelPrefer{
        // This reuses the rbCreative and rbStable ids. rbCreative stands for SPEED and rbStable
        // for PRO, with SPEED as the default for any other id.
        return when(this.checkedRadioButtonId){
            R.id.rbCreative -> ModelPrefer.SPEED
            R.id.rbStable -> ModelPrefer.PRO
            else -> ModelPrefer.SPEED
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButtonModelPrefer")
    fun RadioGroup.checkModelPrefer(style:ModelPrefer?){
        // This is the inverse of getModelPrefer on the same two ids. A null preference changes
        // nothing.
        val checkId = when(style){
            ModelPrefer.SPEED -> R.id.rbCreative
            ModelPrefer.PRO -> R.id.rbStable
            else -> null
        }
        checkId?.also {
            if (checkId != this.checkedRadioButtonId){
                this.check(checkId)
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButton_r", event = "android:checkedButton_rAttrChanged")
    fun RadioGroup.getRatio():Ratio{
        // rg169, rg11 and rg916 map to the three Ratio values. Anything else reads back as A169.
        return when(this.checkedRadioButtonId){
            R.id.rg169 -> Ratio.A169
            R.id.rg11 -> Ratio.A11
            R.id.rg916 -> Ratio.A916
            else -> Ratio.A169
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButton_r")
    fun RadioGroup.checkRatio(ratio:Ratio?){
        // A null ratio maps to no id, so the current selection is kept.
        val checkId = when(ratio){
            Ratio.A169 -> R.id.rg169
            Ratio.A11 -> R.id.rg11
            Ratio.A916 -> R.id.rg916
            else -> null
        }
        checkId?.also{
            if (it != this.checkedRadioButtonId){
                this.check(it)
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButton_md", event = "android:checkedButton_mdAttrChanged")
    fun RadioGroup.getDuration():Int{
        // Only 4, 5 and 8 have buttons, and anything else reads back as 4. A bound value such as 6
        // selects nothing, and reading the group back gives whatever stays checked, or 4.
        return when(this.checkedRadioButtonId){
            R.id.rg4s -> 4
            R.id.rg5s -> 5
            R.id.rg8s -> 8
            else -> 4
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButton_md")
    fun RadioGroup.checkDuration(type:Int?){
        // Values other than 4, 5 and 8, and null, leave the group unchanged.
        val id = when(type){
            4 -> R.id.rg4s
            5 -> R.id.rg5s
            8 -> R.id.rg8s
            else -> null
        }
        id?.also {
            if (it != this.checkedRadioButtonId){
                this.check(it)
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:checkedButton_ampl", event = "android:checkedButton_amplAttrChanged")
    fun RadioGroup.getAmplitude():Amplitude{
        // Four buttons map to the four Amplitude values, with AUTO for any other id.
        return when(this.checkedRadioButtonId){
            R.id.rgAuto -> Amplitude.AUTO
            R.id.rgSmall -> Amplitude.SMALL
            R.id.rgMedium -> Amplitude.MEDIUM
            R.id.rgLarge -> Amplitude.LARGE
            else -> Amplitude.AUTO
        }
    }

    @JvmStatic
    @BindingAdapter("android:checkedButton_ampl")
    fun RadioGroup.checkAmplitude(amplitude:Amplitude?){
        // A null amplitude changes nothing. Otherwise the matching button is checked only when it
        // differs from the current one.
        val id = when(amplitude){
            Amplitude.AUTO -> R.id.rgAuto
            Amplitude.SMALL -> R.id.rgSmall
            Amplitude.MEDIUM -> R.id.rgMedium
            Amplitude.LARGE -> R.id.rgLarge
            else -> null
        }
        id?.also {
            if (it != this.checkedRadioButtonId){
                this.check(it)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["submitScore","isPremium","submitPressed"], requireAll = true)
    fun setSubmitLabel(tv:TextView,submitScore: TaskCredits?,isPremium:Int?,submitPressed:Int?){
        // The out-of-credits text appears only when canSubmit is exactly false. The exception is
        // an isPremium above 0 together with submitPressed equal to 1, which shows the create
        // text. A null submitScore, or canSubmit true, also shows the create text. Here isPremium
        // is an Int compared with 0, not a PlanType.
        tv.text = if (submitScore?.canSubmit == false){
            if ((isPremium ?: 0) > 0) {
                if (submitPressed == 1 ) ContextCompat.getString(tv.context,StringIds.c_ref_btn_create)
                else ContextCompat.getString(tv.context,StringIds.c_ref_btn_create_out_of_credits)
            } else {
                ContextCompat.getString(tv.context,StringIds.c_ref_btn_create_out_of_credits)
            }
        } else {
            ContextCompat.getString(tv.context,StringIds.c_ref_btn_create)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["submitScore","isPremium","submitPressed"], requireAll = true)
    fun setCreditsCost(tv:TextView,submitScore: TaskCredits?,isPremium:Int?,submitPressed:Int?){
        // This follows setSubmitLabel's branches. It shows "0" where the label reads create
        // despite canSubmit being false, and clears the text in the out-of-credits cases.
        // Otherwise it shows costCredits as a string, or nothing when the cost is missing.
        tv.text = if (submitScore?.canSubmit == false){
            if ((isPremium ?: 0) > 0) {
                if(submitPressed == 1)"0" else null
            } else {
                null
            }
        } else {
            submitScore?.costCredits?.toString()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["submitScore","vip_resolution_option"], requireAll = true)
    fun bindCreditsEnabled(cl:ConstraintLayout,submitScore: TaskCredits?,version:ModelVersion?){
        // With a non-null costCredits the layout is always enabled and opaque. With a null cost,
        // which includes a null submitScore, only V2_0 and V3_0 stay enabled. Every other version,
        // including null, is disabled at alpha 0.2. For example, V1_5 with no cost is dimmed.
        if (submitScore?.costCredits == null){
            if (ModelVersion.V2_0 == version || ModelVersion.V3_0 == version){
                cl.isEnabled = true
                cl.alpha = 1.0F
            } else {
                cl.isEnabled = false
                cl.alpha = 0.2F
            }
        } else {
            if (ModelVersion.V2_0 == version || ModelVersion.V3_0 == version){
                cl.isEnabled = true
                cl.alpha = 1.0F
            } else {
                cl.isEnabled = true
                cl.alpha = 1.0F
            }
        }
    }
}
