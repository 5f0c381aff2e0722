/*
 * Shows a dialog with a seller's name, email and call buttons beside a message form prefilled from
 * a Contact, and hands the user's actions to the hosting activity. newInstance packs every value
 * into the arguments Bundle, and onViewCreated reads them back into the fields, binds them to the
 * views and wires the clicks. The call actions pass the stored phone numbers to the listener.
 * Sending first validates the form, copies its fields into the same Contact object and then locks
 * the dialog. The host activity must implement OnContactDialogClickListener, because the cast
 * fails otherwise.
 */
package app.car

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import kotlinx.android.synthetic.main.fdialog_contact.*
import pe.zentetro.neoautolite.R

/**
 * Clase que extiende de [DialogFragment] que permite mostrar los datos del vendedor y un
 * formulario para enviar un mensaje al mismo.
 */
class ContactDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Taken from the hosting activity in onViewCreated, and null before then.
     */
    private var listener: OnContactDialogClickListener? = null
    private lateinit var contact: Contact
    /**
     * The phones, name, email and flags keep these defaults until onViewCreated copies them from
     * the arguments.
     */
    private var vendorPhone1: String = ""
    private var vendorPhone2: String = ""
    private var vendorName: String = ""
    private var vendorEmail: String = ""
    private var showPhoneNumber1: Boolean = false
    private var showPhoneNumber2: Boolean = false

    companion object {
        private const val TAG_VENDOR_NAME = "TAG_VENDOR_NAME"
        private const val TAG_VENDOR_EMAIL = "TAG_VENDOR_EMAIL"
        private const val tag_object_contact = "tag_object_contact"
        private const val TAG_SHOW_PHONE_NUMBER1 = "TAG_SHOW_PHONE_NUMBER1"
        private const val TAG_SHOW_PHONE_NUMBER2 = "TAG_SHOW_PHONE_NUMBER2"
        private const val TAG_VENDOR_PHONE1 = "TAG_VENDOR_PHONE1"
        private const val TAG_VENDOR_PHONE2 = "TAG_VENDOR_PHONE2"

        /**
         * Every value goes into the arguments Bundle so onViewCreated can read it back, and each
         * key here must match the key used there.
         */
        fun newInstance(
                vendorName: String,
                vendorEmail: String,
                contact: Contact,
                showPhoneNumber1: Boolean,
                showPhoneNumber2: Boolean,
                vendorPhone1: String, vendorPhone2: String
        ): ContactDialogFragment {
            val fragment = ContactDialogFragment()
            val args = Bundle()
            args.putSerializable(TAG_VENDOR_NAME, vendorName)
            args.putSerializable(TAG_VENDOR_EMAIL, vendorEmail)
            args.putSerializable(tag_object_contact, contact)
            args.putBoolean(TAG_SHOW_PHONE_NUMBER1, showPhoneNumber1)
            args.putBoolean(TAG_SHOW_PHONE_NUMBER2, showPhoneNumber2)
            args.putString(TAG_VENDOR_PHONE1, vendorPhone1)
            args.putString(TAG_VENDOR_PHONE2, vendorPhone2)
            fragment.setArguments(args)
            return fragment
        }
    }


    /**
     * Interface de escucha (listener) que se activa cuando se realiza alguna acción en el dialog
     * de contacto. Debe implementarla la Activity que aloja el [ContactDialogFragment].
     */
    interface OnContactDialogClickListener {
        /**
         * Se invoca con el número de teléfono proporcionado cuando pulsamos el botón primario
         * de la sección para llamar al vendedor.
         * @param phoneNumber Número telefónico del vendedor a contactar.
         */
        fun onCallPhone(phoneNumber: String)

        /**
         * Se invoca con el número de teléfono proporcionado cuando pulsamos el botón secundario
         * de la sección para llamar al vendedor.
         * @param phoneNumber Número telefónico secundario del vendedor a contactar.
         */
        fun onCallSecondPhone(phoneNumber: String)


        /**
         * Envía al vendedor los datos ingresados en el formulario.
         * @param contact Información para el contacto con el vendedor
         */
        fun onSendMessage(contact: Contact)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fdialog_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* For hide keyboard a default when the dialog is opened */
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // Each string is forced non-null, so a missing key throws. These fields must be set before
        // setupCall1 and setupCall2 read the phones below.
        vendorName = arguments!!.getString(TAG_VENDOR_NAME)!!
        vendorEmail = arguments!!.getString(TAG_VENDOR_EMAIL)!!
        contact = arguments!!.getSerializable(tag_object_contact) as Contact
        vendorPhone1 = arguments!!.getString(TAG_VENDOR_PHONE1)!!
        vendorPhone2 = arguments!!.getString(TAG_VENDOR_PHONE2)!!
        showPhoneNumber1 = arguments!!.getBoolean(TAG_SHOW_PHONE_NUMBER1)
        showPhoneNumber2 = arguments!!.getBoolean(TAG_SHOW_PHONE_NUMBER2)

        // A host activity that does not implement the listener throws ClassCastException here.
        listener = activity as OnContactDialogClickListener

        etName.setText(contact.name)
        etEmail.setText(contact.email)
        etMessage.setText(contact.message)
        tvVendorName.text = vendorName
        tvVendorEmail.text = vendorEmail

        // An empty phone leaves the field as the layout defines it.
        if (contact.phone.length > 0) {
            etPhoneNumber.setText(contact.phone)
        }

        setupCall1(showPhoneNumber1)
        setupCall2(showPhoneNumber2)
        btnCall1.setOnClickListener(this)
        tvCall2.setOnClickListener(this)
        btnSend.setOnClickListener(this)
        // Makes links in the policy text clickable and tints them with the app color.
        tvInternalPolicies.movementMethod = LinkMovementMethod.getInstance()
        tvInternalPolicies.setLinkTextColor(ContextCompat.getColor(dialog!!.context, R.color.neoauto_color_sketch))
    }

    /**
     * Hides the sent-message section and shows the contact details section.
     */
    fun showContactForm() {
        llSendMessage.visibility = View.GONE
        llContactDetail.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the visibility depends on the flag. The label is always set from the call_now string
     * formatted with the first phone, so a hidden button still carries it.
     */
    fun setupCall1(showPhoneNumber: Boolean) {
        if (showPhoneNumber) {
            btnCall1.visibility = View.VISIBLE
        } else {
            btnCall1.visibility = View.GONE
        }
        btnCall1.text = getString(R.string.call_now, vendorPhone1)
    }

    /**
     * Works like setupCall1, but the second phone number is shown as raw text.
     */
    fun setupCall2(showPhoneNumber: Boolean) {
        if (showPhoneNumber) {
            tvCall2.visibility = View.VISIBLE
        } else {
            tvCall2.visibility = View.GONE
        }
        tvCall2.text = vendorPhone2
    }

    /**
     * Call clicks forward the stored number. Sending validates the form before anything leaves the
     * dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCall1 -> {
                listener!!.onCallPhone(vendorPhone1)
            }
            R.id.tvCall2 -> {
                listener!!.onCallSecondPhone(vendorPhone2)
            }
            R.id.btnSend -> {
                // Checks run in the order name, email, phone, message. The first check that fails
                // stops the send and its error stays shown, while each check that passes clears
                // the error on its layout.
                if (!validateNotEmptyWithLayout(etName, tilName, getString(R.string.error_empty_name)))
                    return
                tilName.isErrorEnabled = false
                if (!validateEmail(etEmail, tilEmail, getString(R.string.error_invalid_email)))
                    return
                tilEmail.isErrorEnabled = false
                if (!validateLength(etPhoneNumber, tilPhoneNumber, getString(R.string.error_empty_phone), getString(R.string.minimun_seven_characters)))
                    return
                tilPhoneNumber.isErrorEnabled = false
                if (!validateNotEmpty(etMessage, getString(R.string.enter_message)))
                    return

                // The form values overwrite the Contact read from the arguments, and lastName is
                // always blanked.
                contact.name = etName.text.toString()
                contact.lastName = ""
                contact.email = etEmail.text.toString()
                contact.phone = etPhoneNumber.text.toString()
                contact.message = etMessage.text.toString()

                listener?.onSendMessage(contact)
                // After sending, the button is disabled and the dialog is made non-cancelable, but
                // the dialog is not dismissed here.
                btnSend.isEnabled = false
                dialog!!.setCancelable(false)
                val imm = dialog!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // Hides the keyboard that was opened while typing the message.
                imm.hideSoftInputFromWindow(etMessage.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
