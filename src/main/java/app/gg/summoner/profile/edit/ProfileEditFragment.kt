/*
 * Shows a summoner's profile, read from the fragment's arguments, and reports whether the user
 * saved. onViewCreated fills the text and wires both buttons to close. close posts the
 * REQUEST_KEY_PROFILE_EDIT result on the parent fragment manager first, and only then pops the
 * back stack.
 */
package app.gg.summoner.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import gg.op.lol.android.R

/** The summoner's profile as the detail screen hands it; saving tells the detail screen (REQUEST_KEY_PROFILE_EDIT). */
class ProfileEditFragment : Fragment(R.layout.profile_edit_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.profile_name).text = args.getString("ARGS_NAME")
        view.findViewById<TextView>(R.id.profile_level).text = getString(R.string.summoner_level, args.getInt("ARGS_LEVEL"))
        view.findViewById<TextView>(R.id.profile_rank).text = args.getString("ARGS_RANK")
        // A missing team tag or nickname is dropped before joining. With only a tag of "T1" the
        // text reads "T1", with no trailing space. With neither, it is empty.
        view.findViewById<TextView>(R.id.profile_team).text = listOfNotNull(args.getString("ARGS_TEAM"), args.getString("ARGS_NICK_NAME")).joinToString(" ")
        view.findViewById<View>(R.id.save_button).setOnClickListener { close(true) }
        view.findViewById<View>(R.id.back_button).setOnClickListener { close(false) }
    }

    private fun close(saved: Boolean) {
        parentFragmentManager.setFragmentResult("REQUEST_KEY_PROFILE_EDIT", bundleOf("RESULT_SAVED" to saved))
        parentFragmentManager.popBackStack()
    }
}
