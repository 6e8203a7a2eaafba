/*
 * Binds the about-screen layout to typed fields. The inflate overloads read the layout and pass
 * its root to bind, which resolves each required child by id and hands them to the constructor.
 * bind fails fast with an exception naming the first absent id, so a returned instance always has
 * all five children set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class NatureAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ico;

  @NonNull
  public final TextView name;

  @NonNull
  public final TopTitleBar topTitleBar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView versionName;

  public NatureAboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ico,
      @NonNull TextView name, @NonNull TopTitleBar topTitleBar, @NonNull TextView tvAbout,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.ico = ico;
    this.name = name;
    this.topTitleBar = topTitleBar;
    this.tvAbout = tvAbout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; addView below performs the attach, and bind
    // runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_nature_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so a break carries the failing id out. With ico and
    // name present but no topTitleBar, the message names the topTitleBar id.
    missingId: {
      id = R.id.ico;
      AppCompatImageView ico = ViewBindings.findChildViewById(rootView, id);
      if (ico == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new NatureAboutBinding((ConstraintLayout) rootView, ico, name, topTitleBar, tvAbout,
          versionName);
    }
    // getResourceName yields the package:type/entry form, so the message identifies the missing
    // view by its declared resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
