/*
 * Wraps the formula screen layout in typed, final references, including an editable text field.
 * The two inflate methods read the layout and pass its root to bind. bind checks each required
 * child in turn, throws for the first absent one, and otherwise calls the constructor. Callers
 * reach the views through the public fields and the top-level layout through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyTextView;
import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class NatureFormulaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final EasyTextView continueTv;

  @NonNull
  public final EasyTextView copy;

  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TopTitleBar topTitleBar;

  /**
   * Typed as EditText, so its text can be changed by the user as well as set in code.
   */
  @NonNull
  public final EditText tv;

  public NatureFormulaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull EasyTextView continueTv, @NonNull EasyTextView copy, @NonNull Guideline line,
      @NonNull LinearLayout ll, @NonNull TopTitleBar topTitleBar, @NonNull EditText tv) {
    this.rootView = rootView;
    this.close = close;
    this.continueTv = continueTv;
    this.copy = copy;
    this.line = line;
    this.ll = ll;
    this.topTitleBar = topTitleBar;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureFormulaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone root: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureFormulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps attaching separate, so the same bind call serves
    // both branches. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nature_formula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureFormulaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The label lets every failed lookup exit with one break. Code after the block runs only on
    // failure, since a full set of finds returns from inside it. For example, a layout lacking ll
    // stops after four finds with id equal to R.id.ll.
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

      // The guideline's id comes from another package's R class, so the layout must use that same
      // id for this find to return non-null.
      id = com.bytedance.tools.R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.tv;
      EditText tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new NatureFormulaBinding((ConstraintLayout) rootView, close, continueTv, copy, line,
          ll, topTitleBar, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
