/*
 * Binds the activity_privacy layout's root, a web view and a title bar into one immutable holder.
 * inflate builds the tree and hands its root to bind. bind resolves the two children by id in
 * order and throws on the first one not found, and getRoot returns the root for use as the content
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;
import com.belvovia.common.ui.base.TopTitleBar;

/**
 * PrivacyActivity视图绑定类
 * 用于绑定隐私政策Activity的布局视图，包括根布局和子视图元素
 */

public final class PrivacyActivityBinding implements ViewBinding {
  // 根布局视图，作为整个隐私政策Activity布局的容器
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TopTitleBar topTitleBar;

  public PrivacyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull TopTitleBar topTitleBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.topTitleBar = topTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root itself is returned, and parent only lends layout
    // params. When attachToParent is true the root is added to parent here, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyActivityBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The web view is looked up under R.id.layout_container. If it is absent, id still holds that
    // value when the block is left, so the message names it and the title bar is never searched.
    missingId: {
      id = R.id.layout_container;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      return new PrivacyActivityBinding((ConstraintLayout) rootView, webView, topTitleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
