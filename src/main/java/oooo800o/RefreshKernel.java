/*
 * Operations a refresh component can call back on its layout: resetting and setting state,
 * tracking animators, moving the spinner, offsetting components and setting the footer. Most
 * return the kernel so calls chain, while animateTo returns its ValueAnimator.
 */
package oooo800o;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    RefreshKernel resetState();

    RefreshLayoutOptions getLayoutOptions();

    RefreshKernel addAnimator(Animator animator, boolean enable);

    RefreshKernel removeAnimator(Animator animator, boolean enable);

    RefreshKernel setComponentOffset(RefreshComponent header, int i);

    RefreshKernel setRefreshFooter(RefreshComponent refreshFooter);

    RefreshKernel setState(RefreshState loadMore);

    ValueAnimator animateTo(int toPos);

    RefreshKernel moveSpinner(int toPos, boolean force);
}
