/*
 * Holds typed references to the views of the camera screen layout, so callers need no per-view id
 * lookups. Either inflate overload reads the layout and hands its root to bind. bind finds each
 * required child by id and builds the instance through the constructor. bind can also be used on a
 * root inflated elsewhere. Every field is final and set once, so an instance reflects the view
 * tree as it was when bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyImageView;
import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class CameraBinding implements ViewBinding {
  /**
   * Top-level layout of the screen; getRoot returns it, and bind obtains it by casting the view it
   * was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EasyImageView ivCameraBtn;

  @NonNull
  public final EasyImageView ivCameraBtnBg;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivReversalBtn;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TopTitleBar topTitleBar;

  @NonNull
  public final View viewBg;

  public CameraBinding(@NonNull ConstraintLayout rootView, @NonNull EasyImageView ivCameraBtn,
      @NonNull EasyImageView ivCameraBtnBg, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivReversalBtn, @NonNull PreviewView previewView,
      @NonNull TopTitleBar topTitleBar, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivCameraBtn = ivCameraBtn;
    this.ivCameraBtnBg = ivCameraBtnBg;
    this.ivPhoto = ivPhoto;
    this.ivReversalBtn = ivReversalBtn;
    this.previewView = previewView;
    this.topTitleBar = topTitleBar;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching it. Attaching is done by hand below, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any break out of this labeled block lands on the error path with id still holding the id
    // just looked up. For example, if ivCameraBtn and ivCameraBtnBg are found but ivPhoto is not,
    // id equals R.id.ivPhoto when the exception is built.
    missingId: {
      id = R.id.ivCameraBtn;
      EasyImageView ivCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBtn == null) {
        break missingId;
      }

      id = R.id.ivCameraBtnBg;
      EasyImageView ivCameraBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBtnBg == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivReversalBtn;
      ImageView ivReversalBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReversalBtn == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only once all seven children were found; the cast requires the bound root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new CameraBinding((ConstraintLayout) rootView, ivCameraBtn, ivCameraBtnBg, ivPhoto,
          ivReversalBtn, previewView, topTitleBar, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
