/*
 * Gives typed access to the include_img_to_video_style_model_section layout. It exposes two radio
 * buttons inside a radio group, another RadioButton, a tip image, three text views and a plain
 * marker view as final fields. It also holds two bindable view models, a CreatorToolSharedVM and
 * an ImgVideoVM. The static factories either bind an existing view or inflate the layout, each
 * passing the layout's id and casting the result. The getters return what the abstract setters
 * stored, and those setters are implemented by a subclass.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.ImgVideoVM;

public abstract class IncludeImgToVideoStyleModelSectionBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton btnModelPrefer;

    @NonNull
    public final AppCompatImageView ivStylePreferTip;

    @NonNull
    public final RadioButton rbCreative;

    @NonNull
    public final RadioButton rbStable;

    @NonNull
    public final RadioGroup rgStylePrefer;

    @NonNull
    public final AppCompatTextView tvStylePrefer;

    @NonNull
    public final AppCompatTextView tvTagPower;

    @NonNull
    public final AppCompatTextView tvTagSpeed;

    @NonNull
    public final View vCenterMarker;

    /**
     * Both view model references start null and change only through the subclass setters.
     */
    @Bindable
    protected CreatorToolSharedVM mShareVM;

    @Bindable
    protected ImgVideoVM mVm;

    /**
     * Binds a view already inflated from this layout, using DataBindingUtil's default component.
     */
    public static IncludeImgToVideoStyleModelSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeImgToVideoStyleModelSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeImgToVideoStyleModelSectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the view having come from this layout.
        return (IncludeImgToVideoStyleModelSectionBinding)bind(component, view, LayoutIds.include_img_to_video_style_model_section);
    }

    @Deprecated
    @NonNull
    public static IncludeImgToVideoStyleModelSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the inflated root is added to parent; in either case parent
        // supplies the layout parameters.
        return (IncludeImgToVideoStyleModelSectionBinding)inflateInternal(inflater, LayoutIds.include_img_to_video_style_model_section, parent, attachToParent, component);
    }

    @NonNull
    public static IncludeImgToVideoStyleModelSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeImgToVideoStyleModelSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and no attach, so the caller must place the returned root into a
        // container and give it layout parameters.
        return (IncludeImgToVideoStyleModelSectionBinding)inflateInternal(inflater, LayoutIds.include_img_to_video_style_model_section, null, false, component);
    }

    /**
     * Each view argument goes into the final field of the same name, and all are declared NonNull,
     * so the subclass must pass every one.
     */
    public IncludeImgToVideoStyleModelSectionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RadioButton btnModelPrefer, AppCompatImageView ivStylePreferTip,
            RadioButton rbCreative, RadioButton rbStable, RadioGroup rgStylePrefer,
            AppCompatTextView tvStylePrefer, AppCompatTextView tvTagPower,
            AppCompatTextView tvTagSpeed, View vCenterMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnModelPrefer = btnModelPrefer;
        this.ivStylePreferTip = ivStylePreferTip;
        this.rbCreative = rbCreative;
        this.rbStable = rbStable;
        this.rgStylePrefer = rgStylePrefer;
        this.tvStylePrefer = tvStylePrefer;
        this.tvTagPower = tvTagPower;
        this.tvTagSpeed = tvTagSpeed;
        this.vCenterMarker = vCenterMarker;
    }

    @Nullable
    public CreatorToolSharedVM getShareVM() {
        // Returns whatever setShareVM last stored, which may be null.
        return mShareVM;
    }

    @Nullable
    public ImgVideoVM getVm() {
        // Returns whatever setVm last stored, or null before any call.
        return mVm;
    }

    /**
     * Left abstract so the concrete binding decides how storing the shared view model affects its
     * pending bindings.
     */
    public abstract void setShareVM(@Nullable CreatorToolSharedVM shareVM);

    public abstract void setVm(@Nullable ImgVideoVM vm);
}
