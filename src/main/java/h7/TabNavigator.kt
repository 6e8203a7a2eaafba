/*
 * Navigates between tab destinations without replacing fragments. navigate hides the other tab
 * fragments in the container and shows or adds the chosen one. popBackStack does the same for the
 * previous id. A deque of destination ids mirrors the back stack and is written to and read from
 * the navigator's saved state. Each fragment is found again by a tag built from its id.
 */
package h7

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigator for the bottom tabs of the real main screen (`<tab_fragment>` in real_nav_graph and
 * real_nav_graph_money). Each tab's fragment is added once to [containerId] and then only shown or
 * hidden, so a tab keeps its view and state when the user switches away and back.
 */
@Navigator.Name("tab_fragment")
class TabNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    // Destination ids in NavController back-stack order; the last one is the tab shown.
    private val backStack = ArrayDeque<Int>()

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // Fragment transactions can't be committed after state is saved, so navigation is refused.
        // Null reports that nothing was navigated.
        if (manager.isStateSaved) {
            return null
        }
        // Re-selecting the tab already shown adds nothing to the back stack.
        if (navOptions != null && navOptions.shouldLaunchSingleTop() && backStack.lastOrNull() == destination.id) {
            return null
        }
        showTab(destination.id, destination.className, args)
        backStack.addLast(destination.id)
        return destination
    }

    override fun popBackStack(): Boolean {
        if (backStack.isEmpty() || manager.isStateSaved) {
            return false
        }
        backStack.removeLast()
        // The fragment of the new top already exists, so no class name is needed. If the deque is
        // now empty, nothing is shown or hidden, yet true is still returned.
        backStack.lastOrNull()?.let { showTab(it, null, null) }
        return true
    }

    override fun onSaveState(): Bundle {
        // Only the id order is saved. The FragmentManager restores the fragments with their tags,
        // which is how showTab finds them again.
        return Bundle().apply { putIntArray(KEY_BACK_STACK, backStack.toIntArray()) }
    }

    override fun onRestoreState(savedState: Bundle) {
        savedState.getIntArray(KEY_BACK_STACK)?.let {
            backStack.clear()
            // With the deque restored, popBackStack shows the right tab after recreation. Without
            // saved ids, the current deque is kept.
            backStack.addAll(it.toList())
        }
    }

    /** Hides every other tab of this container and shows (adding it the first time) the tab [id]. */
    private fun showTab(id: Int, className: String?, args: Bundle?) {
        val tag = tagOf(id)
        val transaction = manager.beginTransaction()
        for (fragment in manager.fragments) {
            // The NavHostFragment shares the container id; only the tab fragments are hidden.
            if (fragment.id == containerId && fragment.tag != tag && fragment !is NavHostFragment) {
                transaction.hide(fragment)
            }
        }
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            if (className == null) {
                // Returning before the commit also drops the hides queued above, so the screen
                // stays as it was.
                return
            }
            fragment = instantiateFragment(context, manager, className, args)
            // Arguments are set here because instantiateFragment only builds the class through the
            // manager's fragment factory.
            fragment.arguments = args
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.setReorderingAllowed(true)
        // commitNow applies the change before navigate returns, so the next call already finds
        // this fragment by its tag. It must not run after state is saved, which both callers check
        // first.
        transaction.commitNow()
    }

    /**
     * The tag is tab_ followed by the decimal id; id 42 gives tab_42.
     */
    private fun tagOf(id: Int) = "tab_$id"

    companion object {
        private const val KEY_BACK_STACK = "tabNavigator:backStack"
    }
}
