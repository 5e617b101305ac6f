package com.brivetia.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivetia.R;

/**
 * Binding for fragment_webview (WebViewFragment's page): the web view and the frame that holds a
 * page's full-screen video. The layout binds no variables.
 */
public class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout flVideo;

  public FragmentWebviewBinding(@Nullable Object component, @NonNull View root) {
    super(component, root, 0);
    this.webView = root.findViewById(R.id.webView);
    this.flVideo = root.findViewById(R.id.flVideo);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
