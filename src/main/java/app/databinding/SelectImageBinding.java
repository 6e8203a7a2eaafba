/*
 * Holds typed references to the image-selection screen, whose root is a RelativeLayout rather than
 * a ConstraintLayout. The inflate methods inflate the layout and forward its root to bind. bind
 * finds each required child by id, throws naming the first one absent, and otherwise constructs
 * the instance. Two RecyclerView fields are exposed, and this class does not set adapters or
 * layout managers on them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;
import com.belvovia.sss.widgets.FloatRelativeLayout;

public final class SelectImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so binding a root of another
   * type throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * A custom layout type; if a view of another class sits under this id, the lookup fails with
   * ClassCastException when assigned.
   */
  @NonNull
  public final FloatRelativeLayout floatRelativeLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvCatalogue;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public SelectImageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTitle,
      @NonNull FloatRelativeLayout floatRelativeLayout, @NonNull ImageView imgBack,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvCatalogue,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.floatRelativeLayout = floatRelativeLayout;
    this.imgBack = imgBack;
    this.llBottom = llBottom;
    this.rvCatalogue = rvCatalogue;
    this.rvPhoto = rvPhoto;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when requested; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_select_image_sr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eight lookups follow in a fixed order, and id always holds the one most recently tried, so
    // whichever fails first is the one reported. If only tv_title is absent, seven finds succeed
    // and the message names tv_title.
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.floatRelativeLayout;
      FloatRelativeLayout floatRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatRelativeLayout == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_catalogue;
      RecyclerView rvCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalogue == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SelectImageBinding((RelativeLayout) rootView, flTitle, floatRelativeLayout, imgBack,
          llBottom, rvCatalogue, rvPhoto, tvConfirm, tvTitle);
    }
    // Runs only after a break; the resource name is in package:type/entry form, for instance
    // ending in id/rv_photo when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
