/*
 * Leaves the layout and the permission set to subclasses, which return the two buttons and the
 * list. onViewCreated wires the buttons, so both must already exist in the view at that point.
 */
package r6

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

/**
 * A dialog that explains why permissions are needed. Agree asks the system for permissionList()
 * on behalf of the host activity (the answer arrives in its onRequestPermissionsResult with
 * REQUEST_CODE); cancel only closes the dialog.
 */
abstract class BasePermissionDialog : DialogFragment() {

    abstract fun permissionList(): List<String?>

    abstract fun agreeButton(): View

    abstract fun cancelButton(): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        agreeButton().setOnClickListener {
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissionList().filterNotNull().toTypedArray(),
                REQUEST_CODE
            )
            // dismiss runs right after the request, so the dialog is already gone when the system
            // prompt appears.
            dismiss()
        }
        cancelButton().setOnClickListener { dismiss() }
    }

    companion object {
        const val REQUEST_CODE = 0x5e
    }
}
