/*
 * Gives typed access to the views of the document-repair screen. Inflation reads the layout and
 * delegates to bind, which locates every required child by id, stops at the first one missing, and
 * otherwise builds the instance through the constructor. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyImageView;
import com.github.easyview.EasyTextView;
import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class NatureDocRepairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final EasyTextView continueTv;

  @NonNull
  public final EasyTextView copy;

  @NonNull
  public final EasyImageView image;

  /**
   * A Guideline is a layout helper rather than visible content, yet bind still treats it as
   * required.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TopTitleBar topTitleBar;

  public NatureDocRepairBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull EasyTextView continueTv, @NonNull EasyTextView copy, @NonNull EasyImageView image,
      @NonNull Guideline line, @NonNull TopTitleBar topTitleBar) {
    this.rootView = rootView;
    this.close = close;
    this.continueTv = continueTv;
    this.copy = copy;
    this.image = image;
    this.line = line;
    this.topTitleBar = topTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureDocRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureDocRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind always works on a standalone root. When
    // attachToParent is set, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_nature_doc_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureDocRepairBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      EasyTextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.copy;
      EasyTextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      // This id, and the one for line below, is read from another package's R class rather than
      // the app's, so the layout's view must carry that exact id value for the lookup to succeed.
      id = com.kwad.sdk.R.id.image;
      EasyImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.bytedance.tools.R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      return new NatureDocRepairBinding((ConstraintLayout) rootView, close, continueTv, copy, image,
          line, topTitleBar);
    }
    // Reaching here means one of the six lookups broke out early, and id holds that lookup's id.
    // For example, id is R.id.copy when close and continueTv exist but copy does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
