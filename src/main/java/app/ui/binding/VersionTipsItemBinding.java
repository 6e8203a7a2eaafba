/*
 * Binds the item_version_tips tree, a LinearLayout root holding a state text view, into an
 * immutable holder. inflate builds the tree and hands its root to bind. bind reuses the root as
 * contentLayout and finds the text view by id, throwing with the id's resource name if it is
 * absent. getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;

/**
 * 版本提示项绑定类，用于管理item_version_tips布局的视图绑定
 * 主要功能：
 * 1. 加载item_version_tips布局
 * 2. 管理布局中的视图引用
 * 3. 提供静态方法来创建和绑定视图
 */
public final class VersionTipsItemBinding implements ViewBinding {
  @NonNull // 注解说明该字段永远不会为null
  public final LinearLayout rootView; // 根视图，类型为LinearLayout

  @NonNull // 注解说明该字段永远不会为null
  public final LinearLayout contentLayout; // 与根视图为同一个LinearLayout

  @NonNull // 注解说明该字段永远不会为null
  public final TextView tvState; // 状态文本视图

  public VersionTipsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvState = tvState;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout root with parent-derived layout
    // params. A true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_version_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionTipsItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // No lookup is needed because the root itself is the content layout. The cast throws
      // ClassCastException before any id check if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new VersionTipsItemBinding((LinearLayout) rootView, contentLayout, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
