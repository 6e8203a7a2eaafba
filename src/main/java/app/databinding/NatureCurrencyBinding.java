/*
 * Binds the activity_nature_currency layout: a title bar, an editable text field, an image, close,
 * continue and copy views, a guideline and a linear layout. bind resolves the eight children in a
 * fixed order and stops at the first one missing, throwing with that id's resource name. inflate
 * only builds the tree and passes its root to bind. The binding keeps direct references to every
 * view, so callers need not search the tree again.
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

import com.github.easyview.EasyImageView;
import com.github.easyview.EasyTextView;
import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class NatureCurrencyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView closeView;

    @NonNull
    public final EasyTextView continueText;

    @NonNull
    public final EasyTextView copyText;

    @NonNull
    public final EasyImageView image;

    /**
     * A Guideline has no visible size and only positions constraints, yet it is bound like the
     * other views and must exist in the layout.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TopTitleBar topTitleBar;

    /**
     * Typed as EditText although its id is tv, so the layout element with that id must be an
     * EditText or a subclass, or the assignment in bind fails.
     */
    @NonNull
    public final EditText inputText;

    public NatureCurrencyBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView closeView, @NonNull EasyTextView continueText,
            @NonNull EasyTextView copyText, @NonNull EasyImageView image,
            @NonNull Guideline guideline, @NonNull LinearLayout contentLayout,
            @NonNull TopTitleBar topTitleBar, @NonNull EditText inputText) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.continueText = continueText;
        this.copyText = copyText;
        this.image = image;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.topTitleBar = topTitleBar;
        this.inputText = inputText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NatureCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NatureCurrencyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned View as the layout root. When
        // attaching is requested, the root is added afterward, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_nature_currency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NatureCurrencyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and on the first null, id still holds that lookup's id. For
        // example, if copy is absent while close and continue_tv are present, the exception names
        // copy.
        missingId: {
            id = R.id.close;
            TextView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.continue_tv;
            EasyTextView continueText = ViewBindings.findChildViewById(rootView, id);
            if (continueText == null) {
                break missingId;
            }

            id = R.id.copy;
            EasyTextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) {
                break missingId;
            }

            // This id is taken from another library's R class rather than the app's own, so the
            // image view in the layout must carry that same resource id for the lookup to succeed.
            id = com.kwad.sdk.R.id.image;
            EasyImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // As with the image, the guideline's id is referenced from another library's R class.
            id = com.bytedance.tools.R.id.line;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.topTitleBar;
            TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (topTitleBar == null) {
                break missingId;
            }

            id = R.id.tv;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            // Every child argument is non-null here because each null case broke out earlier. The
            // root cast requires a ConstraintLayout at the top of the layout.
            return new NatureCurrencyBinding((ConstraintLayout) rootView, closeView, continueText,
                    copyText, image, guideline, contentLayout, topTitleBar, inputText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
