/*
 * Builds a confirmation dialog for one last search. newInstance puts the entity into the arguments
 * bundle, and onCreate reads it back from there. onViewCreated then shows its search text as the
 * title, wires both buttons and binds the hosting activity as the listener. A click calls the
 * listener only for the accept button, and every click closes the dialog.
 */
package app.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import pe.zentetro.neoautolite.R

/**
 * Dialog that asks to confirm deleting one last search and reports only a confirmed deletion to
 * its host activity.
 */
class DeleteLastSearchDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Set only in onCreate, so it must not be read before onCreate runs.
     */
    private lateinit var lastSearchEntity: LastSearchEntity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fdialog_delete_last_search, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, such as by calling the constructor
        // instead of newInstance.
        lastSearchEntity = arguments!!.getSerializable(TAG_OBJECT_LAST_SEARCH) as LastSearchEntity
    }

    private var listener: OnLastSearchDeleteClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dialog!! assumes the fragment is shown as a dialog; if it is embedded as a plain
        // fragment, dialog is null and this throws.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Must be shown from an activity implementing OnLastSearchDeleteClickListener;
        // otherwise this cast throws.
        listener = activity as OnLastSearchDeleteClickListener
        val title: AppCompatTextView = requireView().findViewById(R.id.tvTitle)
        title.text = lastSearchEntity.searchText
        val accept: Button = requireView().findViewById(R.id.btnAccept)
        accept.setOnClickListener(this)
        val cancel: Button = requireView().findViewById(R.id.btnCancel)
        cancel.setOnClickListener(this)
    }

    /**
     * Each button shown routes here: accept calls the listener first and then closes the dialog,
     * while cancel only closes it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnAccept -> {
                if (listener != null) {
                    listener!!.onLastSearchDeleteClick(lastSearchEntity)
                }
            }
        }
        dialog!!.dismiss()
    }

    interface OnLastSearchDeleteClickListener {
        fun onLastSearchDeleteClick(lastSearchEntity: LastSearchEntity)
    }

    companion object {
        /**
         * The same key is used to write the entity in newInstance and to read it in onCreate.
         */
        private const val TAG_OBJECT_LAST_SEARCH = "tag_object_last_search"

        fun newInstance(lastSearchEntity: LastSearchEntity): DeleteLastSearchDialogFragment {
            val fragment = DeleteLastSearchDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(TAG_OBJECT_LAST_SEARCH, lastSearchEntity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
