/*
 * Binds the views of the activity_about layout to typed fields of one immutable holder. The
 * inflate methods build the view tree and pass its root to bind. bind looks up each required child
 * by id in a fixed order, then either builds the holder or throws naming the first id it did not
 * find. Callers take getRoot as the content view and reach the children through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;
import com.belvovia.common.ui.base.TopTitleBar;

/**
 * 关于页面的视图绑定类
 * 用于绑定布局文件中的各个视图元素，包括应用图标、标题栏、名称、版本等
 */
public final class AboutActivityBinding implements ViewBinding {

  // 根视图，即整个关于页面的布局容器
  @NonNull
  public final ConstraintLayout rootView;

  // 应用图标视图，显示应用的logo
  @NonNull
  public final ImageView ivMineLogo;

  // 顶部标题栏视图
  @NonNull
  public final TopTitleBar topTitleBar;

  // 关于信息的文本视图
  @NonNull
  public final TextView tvAbout;

  // 应用名称文本视图，显示应用的名称
  @NonNull
  public final TextView tvAppName;

  // 应用版本显示视图，用于显示当前应用的版本号
  @NonNull
  public final TextView tvAppVersion;

  public AboutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMineLogo,
      @NonNull TopTitleBar topTitleBar, @NonNull TextView tvAbout, @NonNull TextView tvAppName,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.ivMineLogo = ivMineLogo;
    this.topTitleBar = topTitleBar;
    this.tvAbout = tvAbout;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself is returned. A given parent only supplies
    // layout params, and attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup leaves the block with id still set. For example, with no tv_about in
    // the tree the message names tv_about, and tv_app_name and tv_app_version are never searched.
    missingId: {
      id = R.id.iv_mine_logo;
      ImageView ivMineLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMineLogo == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException even when every child is found.
      return new AboutActivityBinding((ConstraintLayout) rootView, ivMineLogo, topTitleBar, tvAbout,
          tvAppName, tvAppVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
