/*
 * Binds the splash screen layout to typed fields. Either inflate overload reads the layout and
 * then calls bind. bind resolves each child by id, throws on the first absent one, and otherwise
 * builds the instance through the constructor. Three of the fields are FrameLayouts, and the root
 * must be a ConstraintLayout because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgressbar;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ProgressBar pbProgressbar;

  /**
   * splashContainer and webviewContainer share the FrameLayout type, so only their ids tell them
   * apart during binding.
   */
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final FrameLayout webviewContainer;

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flProgressbar,
      @NonNull ImageView ivTop, @NonNull ProgressBar pbProgressbar,
      @NonNull FrameLayout splashContainer, @NonNull TextView tvProgress,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.flProgressbar = flProgressbar;
    this.ivTop = ivTop;
    this.pbProgressbar = pbProgressbar;
    this.splashContainer = splashContainer;
    this.tvProgress = tvProgress;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, addView runs on it, so it
    // must not be null then.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every find sets id first, so a break carries out the id of the failed view. If
    // pb_progressbar is absent, fl_progressbar and iv_top are found, then id equals
    // R.id.pb_progressbar and the message names it.
    missingId: {
      id = R.id.fl_progressbar;
      FrameLayout flProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (flProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.pb_progressbar;
      ProgressBar pbProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressbar == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Reached only when all six finds returned views, which are passed in the order the
      // constructor declares them.
      return new SplashBinding((ConstraintLayout) rootView, flProgressbar, ivTop, pbProgressbar,
          splashContainer, tvProgress, webviewContainer);
    }
    // Builds the error text from the resource name so the missing view is named in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
