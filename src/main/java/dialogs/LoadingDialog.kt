/*
 * A dialog whose only content is a platform ProgressBar built in onCreate.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * A bare spinner shown while a request runs. The view is built in code, so it needs no layout.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // A transparent window background removes the dialog's usual frame, leaving the spinner
        // alone over the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
