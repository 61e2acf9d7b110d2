package permission

import androidx.fragment.app.Fragment

/** Asks the user for a permission before an action. */
interface PermissionRequester

class FragmentPermissionRequester(val fragment: Fragment) : PermissionRequester
