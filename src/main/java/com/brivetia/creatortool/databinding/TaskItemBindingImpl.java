/*
 * Binds one Task to a list-item layout of images, a RecyclerView of images, texts and a divider
 * line inside a ConstraintLayout. setTask and setVariable store the task, set a dirty bit and
 * request a rebind. Later, executeBindings snapshots and clears the bits under the object lock and
 * passes the task to TaskViewBinder helpers for each view. The only value derived here is the
 * line's visibility. Bit 0x1 marks a new task and 0x2 a full invalidation, and either one triggers
 * the whole bind.
 */
package com.brivetia.creatortool.databinding;

import binding.TaskViewBinder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.BR;
import com.brivetia.R;
import com.brivetia.model.Task;
import com.brivetia.model.TaskType;

public class TaskItemBindingImpl extends TaskItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rvCreations has no expression, so it is found by id into slot 10; the bound views come
        // in through their tags.
        sViewsWithIds.put(R.id.rvCreations, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public TaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills 11 slots, with slot 0 being the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivImgs.setTag(null);
        this.ivImgsbg.setTag(null);
        this.ivTypeLogo.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvImgs.setTag(null);
        this.tvNum.setTag(null);
        this.tvOffPeakMode.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTypeName.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first pass binds even if no task is ever set; a
        // null task then hides the line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.task, so a generic caller knows the value was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.task == variableId) {
            setTask((Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable Task Task) {
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.task);
        // No view changes here; the task is applied on the next executeBindings pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change can schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask inside the lock means a setTask arriving mid-bind sets
            // a fresh bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Task task = mTask;
        //                  is task.type == com.brivetia.model.TaskType.UPSCALE
        boolean taskTypeUPSCALE = false;
        //                  task.type
        TaskType taskType = null;
        //                  task.type == com.brivetia.model.TaskType.UPSCALE ? View.VISIBLE : View.GONE
        int taskTypeUPSCALEViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null task leaves taskType null, so the UPSCALE test below is false. For
                // example, an UPSCALE task makes the line VISIBLE, while any other type or no task
                // makes it GONE.
                if (task != null) {
                    // read task.type
                    taskType = task.getType();
                }


                    // read task.type == com.brivetia.model.TaskType.UPSCALE
                    taskTypeUPSCALE = (taskType) == (TaskType.UPSCALE);
                if((dirtyFlags & 0x3L) != 0) {
                    if(taskTypeUPSCALE) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read task.type == com.brivetia.model.TaskType.UPSCALE ? View.VISIBLE : View.GONE
                    taskTypeUPSCALEViewVISIBLEViewGONE = taskTypeUPSCALE ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every helper gets the task read once at the start, so all views reflect the same
            // object even if mTask changes meanwhile.
            TaskViewBinder.bindCoverImage(this.ivImgs, task);
            TaskViewBinder.bindIconVisibility(this.ivImgsbg, task);
            TaskViewBinder.bindLogo(this.ivTypeLogo, task);
            this.line.setVisibility(taskTypeUPSCALEViewVISIBLEViewGONE);
            TaskViewBinder.bindImageList(this.rvImgs, task);
            TaskViewBinder.bindImageCount(this.tvNum, task);
            TaskViewBinder.bindNoPeakVisibility(this.tvOffPeakMode, task);
            TaskViewBinder.bindTitle(this.tvTitle, task, taskType);
            TaskViewBinder.bindTypeText(this.tvTypeName, task);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
