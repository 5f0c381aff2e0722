/*
 * Shows the detail screen of one car announcement and lets the user contact its seller. initialize
 * reads the announcement id and title from the launching intent, sets up the toolbar and image
 * gallery, obtains a DetailViewModel, gives it the id in fetchDetail, and observes its detail and
 * contact-result LiveData. A successful detail fills the views in showDetail and enables the
 * contact button, which opens a ContactDialogFragment prefilled from AppPreferences. The dialog
 * calls back onSendMessage, which saves the entered values and hands them to the view model as a
 * map, and the contact-result observer then reveals the seller's phones or closes the dialog.
 * Views are looked up through a per-activity cache.
 */
package pe.zentetro.neoautolite.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.car.AccessoryAdapter;
import app.car.AppPreferences;
import app.car.Contact;
import app.car.ContactDialogFragment;
import app.car.DetailView;
import app.car.DetailViewModel;
import app.car.FeatureAdapter;
import app.car.FormUtilsKt;
import app.car.GalleryAdapter;
import app.car.NetworkChecker;
import app.car.DataResource;
import app.car.ResourceStatus;
import app.car.ViewUtils;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;
import pe.briretix.dotpageindicator.DotPageIndicator;

/**
 * Implements the dialog callbacks onSendMessage, onCallPhone and onCallSecondPhone, which receive
 * the user's actions from ContactDialogFragment.
 */
public final class DetailActivity extends AppCompatActivity implements DetailView,
        ContactDialogFragment.OnContactDialogClickListener {
    /**
     * These public fields must be assigned before onCreate, because initialize reads
     * viewModelFactory and fetchDetail reads networkInfo.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public AppPreferences sharedPreferences;
    public NetworkChecker networkInfo;

    private DetailViewModel detailViewModel;
    private GalleryAdapter mGalleryToolbarDetailAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ContactDialogFragment contactDialogFragment;
    private String url;

    /**
     * Set to true only after a successful send while the matching phone was non-empty, and never
     * reset here, so every later dialog in this activity opens with that call option already
     * enabled.
     */
    private boolean needsPhone1;
    private boolean needsPhone2;
    private int announcementId;
    private String announcementTitle = "";
    /**
     * Stay empty until the contact button is clicked; they are then copied from the loaded detail
     * and decide which call options the contact result turns on.
     */
    private String phone1 = "";
    private String phone2 = "";
    /**
     * Filled by showDetail and passed to every contact dialog opened afterwards.
     */
    private String sellerName = "";
    private String sellerEmail = "";

    /**
     * Created on first use in findCachedViewById, keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Kotlin intrinsic throws at once if the framework passes a null menu.
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.share_detail:
                // url is only set once showDetail has run, so before the detail loads the share
                // item is consumed without doing anything. With a loaded url, the string
                // check_this_announcement is formatted with it and sent as plain text through a
                // chooser.
                if (url != null) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String format = getString(R.string.check_this_announcement);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(format, url));
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_this_announcement)));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint("InflateParams")
    private void initialize() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Defaults to 0 when the extra is missing. openContactDialog stores this id in the
        // contact, and onSendMessage drops the "IdAviso" key when it is 0.
        announcementId = getIntent().getIntExtra("ANNOUNCEMENT_ID",
                0);

        // Used as the toolbar title before the detail arrives, and later in the message template
        // and the analytics bundles.
        announcementTitle = getIntent().getExtras().getString("ANNOUNCEMENT_TITLE", "");

        mGalleryToolbarDetailAdapter = new GalleryAdapter();
        RecyclerView rvGallery = (RecyclerView) findCachedViewById(R.id.rvGallery);
        rvGallery.setHasFixedSize(true);
        rvGallery.setAdapter(mGalleryToolbarDetailAdapter);
        ((DotPageIndicator) findCachedViewById(R.id.dpiGallery)).attachRecyclerView(rvGallery);
        Toolbar toolbarDetail = (Toolbar) findCachedViewById(R.id.toolbarDetail);
        toolbarDetail.setTitle(announcementTitle);
        setSupportActionBar(toolbarDetail);

        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar just above installs the toolbar as the action bar; if none is
        // returned the intrinsic throws instead of letting the next line fail.
        if (actionBar == null) {
            Intrinsics.throwNpe();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The view model is created through the injected factory and kept across configuration
        // changes, so a rotation reuses its loaded detail and last contact result.
        detailViewModel = ViewModelProviders.of(this, viewModelFactory).get(DetailViewModel.class);

        // The car id is handed to the view model before the observers below are attached.
        fetchDetail();
        observeDetail();
        // After a rotation, the restored contact dialog is the one the contact result acts on.
        contactDialogFragment = (ContactDialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_CONTACT_DIALOG");
        observeContactResult();
    }

    private void observeDetail() {
        detailViewModel.getDetail().observe(this, new Observer<DataResource<DetailResponse>>() {
            @Override
            public void onChanged(DataResource<DetailResponse> apiResponse) {
                // A null resource or any status other than SUCCESS or ERROR is ignored, which
                // leaves the progress layout showing.
                if (apiResponse != null && apiResponse.status == ResourceStatus.SUCCESS) {
                    showDetail(apiResponse.data);
                } else if (apiResponse != null && apiResponse.status == ResourceStatus.ERROR) {
                    findCachedViewById(R.id.rlProgress).setVisibility(View.GONE);
                    String errorMsg = apiResponse.message;
                    showSnackbar(errorMsg);
                }
            }
        });
    }

    /**
     * setCarId runs even when offline; being offline only hides the progress layout and shows the
     * retry snackbar.
     */
    private void fetchDetail() {
        detailViewModel.setCarId(announcementId);
        if (!networkInfo.isConnected()) {
            findCachedViewById(R.id.rlProgress).setVisibility(View.GONE);
            String message = getResources().getString(R.string.verify_your_internet_conection);
            showSnackbar(message);
        }
    }

    /**
     * Used as the snackbar's retry action. Offline, it hides the progress again and shows a new
     * indefinite snackbar, so each failed retry repeats the message.
     */
    private void refreshDetail() {
        RelativeLayout rlProgress = (RelativeLayout) findCachedViewById(R.id.rlProgress);
        if (networkInfo.isConnected()) {
            rlProgress.setVisibility(View.VISIBLE);
            detailViewModel.refresh();
        } else {
            rlProgress.setVisibility(View.GONE);
            String message = getResources().getString(R.string.verify_your_internet_conection);
            showSnackbar(message);
        }
    }

    private void showDetail(final DetailResponse detailResponse) {
        // Measures how long filling the screen takes; it is stopped at the end of this method.
        Trace traceUi = FirebasePerformance.startTrace("printUI_Detail");

        sellerName = detailResponse.getContacto().getVendedor();
        sellerEmail = detailResponse.getContacto().getEmail();
        ((CollapsingToolbarLayout) findCachedViewById(R.id.ctlDetail)).setTitle(detailResponse.getTitulo());

        AppCompatTextView tvSubTitle = (AppCompatTextView) findCachedViewById(R.id.tvSubTitle);
        // Only a positive price is formatted; a price of 0 shows the consult text. For example, a
        // price of 15000 is shown as formatCurrency(15000).
        if (detailResponse.getPrecio() > 0) {
            tvSubTitle.setText(FormUtilsKt.formatCurrency(detailResponse.getPrecio()));
        } else {
            tvSubTitle.setText(getString(R.string.consult));
        }

        ((AppCompatTextView) findCachedViewById(R.id.tvDescriptionCar)).setText(detailResponse.getDescripcion());

        FeatureAdapter featureAdapter = new FeatureAdapter(detailResponse.getCaracteristicas());
        RecyclerView rvCarFeatures = (RecyclerView) findCachedViewById(R.id.rvCarFeatures);
        rvCarFeatures.setNestedScrollingEnabled(false);
        rvCarFeatures.setAdapter(featureAdapter);

        RecyclerView rvCarAccesories = (RecyclerView) findCachedViewById(R.id.rvCarAccesories);
        // With no accessories, both the heading and the list are hidden rather than shown empty.
        if (detailResponse.getAccesorios().size() > 0) {
            AccessoryAdapter accessoryAdapter = new AccessoryAdapter(detailResponse.getAccesorios());
            rvCarAccesories.setNestedScrollingEnabled(false);
            rvCarAccesories.setAdapter(accessoryAdapter);
        } else {
            findCachedViewById(R.id.tvCarAccesories).setVisibility(View.GONE);
            rvCarAccesories.setVisibility(View.GONE);
        }

        // The images go into the adapter created in initialize, which the dot indicator follows.
        mGalleryToolbarDetailAdapter.addImages(detailResponse.getImagenes());

        Button btnContact = (Button) findCachedViewById(R.id.btnContact);
        // The contact button becomes usable and gets its orange background only once a detail has
        // loaded.
        btnContact.setEnabled(true);
        btnContact.setBackground(ContextCompat.getDrawable(this, R.drawable.orange_square_button));
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(announcementId));
                bundle.putString("title", announcementTitle);
                mFirebaseAnalytics.logEvent("vehicle_contact", bundle);
                // The phones are read when the button is clicked, from the response this listener
                // captured.
                phone1 = detailResponse.getContacto().getTelefono1();
                phone2 = detailResponse.getContacto().getTelefono2();
                openContactDialog();
            }
        });

        // Makes the share menu item work from now on.
        url = detailResponse.getUrl();

        findCachedViewById(R.id.rlProgress).setVisibility(View.GONE);
        findCachedViewById(R.id.llContentDetail).setVisibility(View.VISIBLE);

        traceUi.stop();
    }

    private void openContactDialog() {
        Contact contact = new Contact();

        // Prefill the message with a template until the first contact has been sent
        if (!sharedPreferences.isFirstContact()) {
            String template = getString(R.string.template_contact);
            // The template is formatted with the announcement title.
            contact.setMessage(String.format(template, announcementTitle));
        }
        // Only non-empty saved values are prefilled. An empty saved value leaves that field at its
        // Contact default.
        if (!sharedPreferences.getContactName().isEmpty()) {
            contact.setName(sharedPreferences.getContactName());
        }
        if (!sharedPreferences.getContactEmail().isEmpty()) {
            contact.setEmail(sharedPreferences.getContactEmail());
        }
        if (!sharedPreferences.getContactPhone().isEmpty()) {
            contact.setPhone(sharedPreferences.getContactPhone());
        }

        contact.setAnnouncementId(announcementId);

        FragmentManager fm = getSupportFragmentManager();
        // The needsPhone flags let a dialog reopened after a successful send show its call options
        // straight away.
        contactDialogFragment = ContactDialogFragment.Companion.newInstance(sellerName, sellerEmail,
                contact, needsPhone1, needsPhone2, phone1, phone2);
        // This tag is the one initialize uses to find the dialog again after a rotation.
        contactDialogFragment.show(fm, "TAG_CONTACT_DIALOG");


    }

    private void observeContactResult() {
        detailViewModel.getContactResult().observe(this, new Observer<DataResource<ContactPostResponse>>() {
            @Override
            public void onChanged(DataResource<ContactPostResponse> postContactResource) {
                // Only SUCCESS and ERROR are handled; a null resource or any other status leaves
                // the dialog untouched, and so does a success kept from before a rotation when
                // its dialog had already closed.
                if ((postContactResource != null ? postContactResource.status : null) == ResourceStatus.SUCCESS && contactDialogFragment != null) {
                    ViewUtils.showToast(DetailActivity.this, getString(R.string.message_sended), Toast.LENGTH_SHORT);

                    // With no phone at all the dialog is dismissed; otherwise each non-empty phone
                    // gets its call option. For example, phone1 set and phone2 empty enables only
                    // the first call option.
                    if (phone1.isEmpty() && phone2.isEmpty()) {
                        contactDialogFragment.dismiss();
                    } else {
                        if (!phone1.isEmpty()) {
                            needsPhone1 = true;
                            contactDialogFragment.setupCall1(true);
                        }
                        if (!phone2.isEmpty()) {
                            needsPhone2 = true;
                            contactDialogFragment.setupCall2(true);
                        }
                    }
                    contactDialogFragment.showContactForm();
                    // After this, openContactDialog no longer prefills the message template.
                    sharedPreferences.setFirstContact(true);
                } else if ((postContactResource != null ? postContactResource.status : null) == ResourceStatus.ERROR) {
                    // On error the message from the resource is shown and the dialog stays open,
                    // so the user can send again.
                    ViewUtils.showToast(DetailActivity.this, postContactResource.message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onSendMessage(Contact contact) {
        Intrinsics.checkParameterIsNotNull(contact, "contact");
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(announcementId));
        bundle.putString("title", announcementTitle);
        mFirebaseAnalytics.logEvent("vehicle_contact_form", bundle);
        // The entered values are saved before the send, whatever its outcome, so the next dialog
        // is prefilled with them even if this send fails.
        sharedPreferences.setContactName(contact.getName());
        sharedPreferences.setContactEmail(contact.getEmail());
        sharedPreferences.setContactPhone(contact.getPhone());
        // Only non-empty fields become keys. For example, a contact with a name and message, empty
        // last name, phone and email, and announcement id 7 yields just Nombre, Mensaje and
        // IdAviso = "7".
        HashMap<String, String> map = new HashMap<>();
        if (!contact.getName().isEmpty()) {
            map.put("Nombre", contact.getName());
        }
        if (!contact.getLastName().isEmpty()) {
            map.put("Apellido", contact.getLastName());
        }
        if (!contact.getPhone().isEmpty()) {
            map.put("Telefono", contact.getPhone());
        }
        if (!contact.getEmail().isEmpty()) {
            map.put("Email", contact.getEmail());
        }
        if (!contact.getMessage().isEmpty()) {
            map.put("Mensaje", contact.getMessage());
        }
        if (contact.getAnnouncementId() != 0) {
            map.put("IdAviso", String.valueOf(contact.getAnnouncementId()));
        }

        // The map goes to the view model; what comes back on getContactResult is handled by
        // observeContactResult.
        detailViewModel.setContactData(map);
    }

    private void dialPhone(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(announcementId));
        bundle.putString("title", announcementTitle);
        mFirebaseAnalytics.logEvent("vehicle_contact_call", bundle);

        // ACTION_DIAL only opens the dialer with the number filled in; it places no call by
        // itself.
        Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
        String phoneDialFragment = getString(R.string.phone_dial_fragment);
        // The resource string phone_dial_fragment is formatted with the number to build the dial
        // URI.
        intent.setData(Uri.parse(String.format(phoneDialFragment, phoneNumber)));
        // If no installed app handles the intent, nothing happens and the user gets no message.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCallPhone(String phoneNumber1) {
        Intrinsics.checkParameterIsNotNull(phoneNumber1, "phoneNumber1");
        dialPhone(phoneNumber1);
    }

    @Override
    public void onCallSecondPhone(String phoneNumber2) {
        Intrinsics.checkParameterIsNotNull(phoneNumber2, "phoneNumber2");
        dialPhone(phoneNumber2);

    }

    public final AppPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    private void showSnackbar(String message) {
        // The indefinite snackbar stays until the user acts on it or dismisses it; its action
        // calls refreshDetail to retry loading.
        Snackbar error = Snackbar.make(findCachedViewById(R.id.clDetail), message, Snackbar.LENGTH_INDEFINITE);
        error.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                refreshDetail();
            }
        });
        error.show();
    }

    // Looks up views by id and caches them for later calls
    public View findCachedViewById(int id) {
        // A view found here is cached, so later calls skip findViewById; an id with no view stores
        // null and is looked up again on each call. The cached views belong to the layout set in
        // onCreate.
        if (viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
