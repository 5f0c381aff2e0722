/*
 * Dialog fragment that gets four strings through its arguments bundle and inflates dialog_contact.
 * When the view is created, it binds the strings to the title, description, image and link views.
 * Clicking the link opens it in a browser, and the close button dismisses the dialog.
 */
package app.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import pe.zentetro.neoautolite.R;

/**
 * Shows the title, description, image and link that a push message carried to the search screen.
 */
public class ContactDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image";
    private static final String ARG_LINK = "link";

    /**
     * The values are kept in fragment arguments, not fields, so they are still there when the
     * framework recreates the fragment. Any of the four may be null.
     */
    public static ContactDialog newInstance(String title, String description, String image, String link) {
        ContactDialog dialog = new ContactDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_LINK, link);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the dialog was made without
        // newInstance, because then no arguments bundle exists.
        final Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvTitle)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tvDescription)).setText(args.getString(ARG_DESCRIPTION));
        // Bundle.getString with a default returns "" both when the key is absent and when it maps
        // to null. A null or empty image therefore loads nothing, and ivImage keeps its look from
        // the layout.
        String image = args.getString(ARG_IMAGE, "");
        if (!image.isEmpty()) {
            ViewUtils.loadImage((ImageView) view.findViewById(R.id.ivImage), image, R.drawable.neo_place_holder);
        }
        // Null becomes "" here too, and an empty link hides the view. The click listener can then
        // only fire for a non-empty link.
        final String link = args.getString(ARG_LINK, "");
        TextView linkView = view.findViewById(R.id.tvLink);
        linkView.setText(link);
        linkView.setVisibility(link.isEmpty() ? View.GONE : View.VISIBLE);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read at click time, while the dialog is still attached.
                ViewUtils.openWebBrowser(requireContext(), link);
            }
        });
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
