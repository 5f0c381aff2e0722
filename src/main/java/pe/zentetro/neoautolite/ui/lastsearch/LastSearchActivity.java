/*
 * Shows a full-screen overlay that lists past searches, narrows them as the user types, and hands
 * the chosen query back to the caller. A query can come from the keyboard's search action, a tap
 * on a stored search, or speech recognition. Each of these ends in returnResult, which tags the
 * query with its source and finishes. Stored searches come from the view model's observed list and
 * pass through one shared LastSearchFilter before reaching the adapter. Views are read through the
 * findCachedView map. On Lollipop and later a circular reveal opens and closes the search card;
 * older versions close it with a fade.
 */
package pe.zentetro.neoautolite.ui.lastsearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;
import app.car.BaseActivity;
import app.car.DeleteLastSearchCallback;
import app.car.DeleteLastSearchDialogFragment;
import app.car.FormUtilsKt;
import app.car.LastSearchAdapter;
import app.car.LastSearchEntity;
import app.car.LastSearchFilter;
import app.car.LastSearchViewModel;
import app.car.ViewUtils;
import pe.zentetro.neoautolite.R;

/**
 * Activity de Últimas Búsquedas.
 */

public final class LastSearchActivity extends BaseActivity implements View.OnClickListener, DeleteLastSearchCallback, DeleteLastSearchDialogFragment.OnLastSearchDeleteClickListener {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private LastSearchViewModel lastSearchViewModel;

    /**
     * The recognizer is asked for a single match, and onActivityResult reads only index 0.
     */
    private static final int MAX_RESULTS_VOICE = 1;
    /**
     * onActivityResult checks this code to pick out the speech result.
     */
    private static final int REQUEST_CODE_SPEECH = 4000;

    /**
     * Extra keys of the result intent built in returnResult, so the caller reads the query and its
     * source under these names.
     */
    private static final String KEY_LAST_SEARCH = "last_search_text";
    private static final String ORIGIN_SEARCH_SOURCE = "origin_search_source";


    /**
     * Last text the watcher saw, so the adapter is refiltered only when the text really changes.
     */
    private CharSequence previousText;

    private LastSearchAdapter lastSearchAdapter;

    /**
     * Number of action-button widths taken off the bar's right edge to place the reveal centre in
     * circularReveal.
     */
    private final int buttonCount = 3;

    private final LastSearchFilter lastSearchFilter = new LastSearchFilter();

    /**
     * The current reveal; circularReveal keeps it to ignore a new reveal while this one still
     * runs.
     */
    private Animator animator;

    /**
     * Loaded from R.anim.fade_in in initViews and played on the search card by fadeOutAndFinish
     * before finishing.
     */
    private Animation animationFadeInView;

    /**
     * Created lazily. A stored null reads as absent, so an id with no view is looked up again on
     * each call.
     */
    private HashMap<Integer, View> cachedViews;

    /**
     * Returning true consumes the search action. Any other action returns false and keeps its
     * default handling.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String quickSearch = String.valueOf(((AppCompatEditText) findCachedView(R.id.etSearch)).getText());
            returnResult(quickSearch, "keyboard");
            return true;
        }
        return false;
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Vacío por interfaz
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onSearchTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            //Vacío por interfaz
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_search);
        initViews();
    }

    private void initViews() {
        // The injected viewModelFactory must already be set when this runs.
        lastSearchViewModel = ViewModelProviders.of(this, viewModelFactory).get(LastSearchViewModel.class);
        // The adapter starts empty and is filled by the observer below. The first lambda handles a
        // tap on a row and the second a delete request; each returns Unit.INSTANCE to satisfy the
        // Kotlin function type.
        lastSearchAdapter = new LastSearchAdapter(new ArrayList<>(), (lastSearchEntity) -> {
            selectLastSearch(lastSearchEntity);
            return Unit.INSTANCE;
        }, (lastSearchEntity) -> {
            showDeleteDialog(lastSearchEntity);
            return Unit.INSTANCE;
        });
        ((RecyclerView) findCachedView(R.id.rcvLastSearch)).setAdapter(lastSearchAdapter);

        // The caller must pass SEARCHED_TEXT, because its length is read below to put the cursor
        // at the end of the text.
        String searchedText = getIntent().getStringExtra("SEARCHED_TEXT");
        ((AppCompatEditText) findCachedView(R.id.etSearch)).setText(searchedText);
        ((AppCompatEditText) findCachedView(R.id.etSearch)).setSelection(searchedText.length());

        // The voice and close buttons are never visible together: voice shows for an empty field,
        // close for a non-empty one.
        boolean hasText = !TextUtils.isEmpty(searchedText);
        setVoiceVisible(!hasText);
        setCloseVisible(hasText);

        // Each emission replaces the filter's source list and refilters it with the current field
        // text. This keeps the shown rows in line with the typed query whenever the stored data
        // changes.
        lastSearchViewModel.getLastSearches().observe(this, lastSearchEntities -> {
            lastSearchFilter.setLastSearchEntities(lastSearchEntities);
            lastSearchAdapter.setItems(lastSearchFilter.filter(String.valueOf(((AppCompatEditText) findCachedView(R.id.etSearch)).getText())));
        });

        // A full-size window with a transparent background lets the previous screen show behind
        // the overlay.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        animationFadeInView = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // post waits until layout is done, so circularReveal reads a real width and height for
            // lnlSearch; isShow true makes the card grow open.
            findCachedView(R.id.cvSearch).post(() -> circularReveal(buttonCount, false, true));
        }

        findCachedView(R.id.btnBack).setOnClickListener(this);
        // A tap on flGeneral closes the overlay, the same as the back button.
        findCachedView(R.id.flGeneral).setOnClickListener(this);
        findCachedView(R.id.ibVoice).setOnClickListener(this);
        findCachedView(R.id.ibClose).setOnClickListener(this);

        ((AppCompatEditText) findCachedView(R.id.etSearch)).setOnEditorActionListener(editorActionListener);
        ((AppCompatEditText) findCachedView(R.id.etSearch)).addTextChangedListener(textWatcher);
    }

    private void onSearchTextChanged(CharSequence s) {
        // s and the field hold the same text here, so the buttons flip as soon as the field
        // becomes empty or non-empty.
        boolean hasText = !TextUtils.isEmpty(((AppCompatEditText) findCachedView(R.id.etSearch)).getText());
        setVoiceVisible(!hasText);
        setCloseVisible(hasText);

        // TextUtils.equals accepts null, so the first change, when previousText is still null,
        // always refilters.
        if (!TextUtils.equals(s, previousText)) {
            lastSearchAdapter.setItems(lastSearchFilter.filter(s.toString()));
        }

        previousText = s.toString();
    }

    /**
     * Muestra u oculta el botón de voz.
     */
    private void setVoiceVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden button gives its space to the other one.
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        findCachedView(R.id.ibVoice).setVisibility(visibility);
    }

    private void setCloseVisible(boolean isVisible) {
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        findCachedView(R.id.ibClose).setVisibility(visibility);
    }


    /**
     * The creation date-time is renewed before saving, so a reused search moves to the top; the id
     * stays, so the same row is updated.
     */
    private void selectLastSearch(LastSearchEntity lastSearchEntity) {
        lastSearchEntity.setCreationDateTime(FormUtilsKt.getCurrentDateTime());
        lastSearchViewModel.saveSearch(lastSearchEntity);
        returnResult(lastSearchEntity.getSearchText(), "last_search");
    }

    private void showDeleteDialog(LastSearchEntity lastSearchEntity) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The user's confirmation comes back through onLastSearchDeleteClick.
        DeleteLastSearchDialogFragment.Companion.newInstance(lastSearchEntity).show(fragmentManager, "last_search_dialog");
    }

    @Override
    public void onLastSearchDeleteClick(LastSearchEntity lastSearchEntity) {
        // The list on screen refreshes only if getLastSearches emits again after the delete.
        lastSearchViewModel.deleteSearch(lastSearchEntity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition or any other request code is ignored, and the overlay stays
        // open.
        if ((requestCode == REQUEST_CODE_SPEECH) && (resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                List<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (textMatchList != null && !textMatchList.isEmpty()) {
                    String searchWrd = textMatchList.get(0);
                    if (!TextUtils.isEmpty(searchWrd)) {
                        ((AppCompatEditText) findCachedView(R.id.etSearch)).setText(searchWrd);
                        returnResult(searchWrd, "voice");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ibClose:
                clearSearch();
                break;
            case R.id.ibVoice:
                startVoiceRecognition();
                break;
            case R.id.btnBack:
            case R.id.flGeneral:
                // Lollipop and later close with the reverse reveal, which calls finish when it
                // ends; older versions fade instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circularReveal(buttonCount, false, false);
                } else {
                    fadeOutAndFinish();
                }
                break;
            default:
                break;
        }
    }

    private void clearSearch() {
        ((AppCompatEditText) findCachedView(R.id.etSearch)).setText("");
        findCachedView(R.id.etSearch).requestFocus();
        findCachedView(R.id.ibClose).setVisibility(View.GONE);
        findCachedView(R.id.ibVoice).setVisibility(View.VISIBLE);
    }

    private void startVoiceRecognition() {
        try {
            // If no app handles this intent, startActivityForResult throws
            // ActivityNotFoundException and a toast tells the user instead.
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Recognition uses the device's default locale as its language tag.
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getApplicationContext().getString(R.string.message_speech));
            voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS_VOICE);

            startActivityForResult(voiceIntent, REQUEST_CODE_SPEECH);
        } catch (ActivityNotFoundException e) {
            ViewUtils.showToast(this, getString(R.string.require_one_voice_app_at_least), Toast.LENGTH_LONG);
        }
    }

    private void fadeOutAndFinish() {
        // The trace is stopped right after start, so it times only the setup, not the animation
        // itself.
        Trace trace = FirebasePerformance.startTrace("fadeInMaterialSearchView_LastSearch");
        // The list is hidden first so that only the card fades.
        findCachedView(R.id.rcvLastSearch).setVisibility(View.GONE);
        findCachedView(R.id.cvSearch).setAnimation(animationFadeInView);
        animationFadeInView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //Vacío por interfaz
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only once the fade has ended.
                findCachedView(R.id.cvSearch).setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //Vacío por interfaz
            }
        });

        animationFadeInView.start();
        trace.stop();
    }

    public View findCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    private void circularReveal(int countButton, boolean isHide, boolean isShow) {
        Trace trace = FirebasePerformance.startTrace("circleReveal_LastSearch");
        // Example with a bar 1000 px wide, a 100 px button width and three buttons: cx = 1000 -
        // (3*100 - 100/2) = 1000 - 250 = 750. That value is both the centre x and the full radius.
        int cx = findCachedView(R.id.lnlSearch).getWidth();
        if (countButton > 0) {
            cx -= countButton * getResources().getDimensionPixelOffset(R.dimen.action_button_min_width_material) - getResources().getDimensionPixelSize(R.dimen.action_button_min_width_material) / 2;
        }
        // Every call in this class passes isHide false, so the overflow width is never subtracted
        // here.
        if (isHide) {
            cx -= getResources().getDimensionPixelSize(R.dimen.action_button_min_width_overflow_material);
        }

        int cy = findCachedView(R.id.lnlSearch).getHeight() / 2;
        // A reveal that is still running wins, so repeated taps on back or the background start no
        // second animation.
        if (animator != null && animator.isRunning()) {
            trace.stop();
            return;
        }

        // The list is hidden during both directions; it is shown again only after an opening
        // reveal.
        findCachedView(R.id.rcvLastSearch).setVisibility(View.GONE);

        if (isShow) {
            // Opening grows the radius from 0 to cx; closing, below, shrinks it from cx to 0.
            animator = ViewAnimationUtils.createCircularReveal(findCachedView(R.id.cvSearch), cx, cy, 0, cx);
        } else {
            animator = ViewAnimationUtils.createCircularReveal(findCachedView(R.id.cvSearch), cx, cy, cx, 0);
        }

        animator.setDuration(220);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) {
                    findCachedView(R.id.rcvLastSearch).setVisibility(View.VISIBLE);
                } else {
                    // After closing, the card is set invisible right after finish so it does not
                    // show again at full size before the window goes.
                    finish();
                    findCachedView(R.id.cvSearch).setVisibility(View.INVISIBLE);
                }
            }
        });

        animator.start();
        trace.stop();
    }

    /**
     * Callers pass "keyboard", "last_search" or "voice" as the source. A keyboard query may be
     * empty, since that path does not check it.
     */
    private void returnResult(String result, String source) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(KEY_LAST_SEARCH, result);
        returnIntent.putExtra(ORIGIN_SEARCH_SOURCE, source);
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }

    @Deprecated public static final LastSearchActivity.Companion companion = new LastSearchActivity.Companion();

    static final class Companion {
        private Companion() {
        }
    }
}
