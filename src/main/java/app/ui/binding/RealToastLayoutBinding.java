/*
 * Binds the real_toast_layout tree, a ConstraintLayout root holding one message text view, into an
 * immutable holder. inflate builds the tree and passes its root to bind. bind finds the text view
 * under R.id.tvMes and throws with that id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;

/**
 * real_toast_layout布局的视图绑定类
 * 用于管理和访问该Toast布局中的视图组件
 */
public final class RealToastLayoutBinding implements ViewBinding {
  // 根视图，即整个Toast布局的容器
  @NonNull
  public final ConstraintLayout rootView;

  // 消息文本视图，用于显示Toast消息内容
  @NonNull
  public final TextView messageText;

  public RealToastLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  // 静态方法，用于根据布局创建绑定实例，可选择附加到父视图
  @NonNull
  public static RealToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.real_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // 静态方法，用于绑定已存在的视图
  @NonNull
  public static RealToastLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvMes;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      return new RealToastLayoutBinding((ConstraintLayout) rootView, messageText);
    }
    // Reached only when tvMes was not found, so id still holds R.id.tvMes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
