/*
 * Saves an ExpandableHelper's expanded flag and id hint to a Bundle, then restores them into a
 * fresh helper for another Sheet.
 */
package app.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpandableHelperTest {
    /**
     * A host view that always reports collapsed, so a true after restore can only come from the
     * saved Bundle.
     */
    static class Sheet extends View implements Expandable {
        Sheet(Context context) {
            super(context);
        }

        public boolean isExpanded() {
            return false;
        }
    }

    @Test
    public void stateSurvivesSaveAndRestore() {
        Context context = RuntimeEnvironment.getApplication();
        ExpandableHelper before = new ExpandableHelper(new Sheet(context));
        before.expanded = true;
        before.setExpandedComponentIdHint(42);
        Bundle saved = before.onSaveInstanceState();

        // A new helper on a new view, sharing nothing with the first but the Bundle.
        ExpandableHelper after = new ExpandableHelper(new Sheet(context));
        after.onRestoreInstanceState(saved);
        assertTrue(after.isExpanded());
        assertEquals(42, after.getExpandedComponentIdHint());
    }
}
