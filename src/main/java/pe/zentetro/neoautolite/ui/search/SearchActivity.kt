/*
 * Drives a search screen for vehicle announcements. The user's text, chosen order and drawer
 * filters are turned into a parameter map and handed to SearchViewModel, whose LiveData results
 * are added to a RecyclerView one page at a time. Every search goes through loadSearchResults,
 * which checks connectivity and then calls requestSearch. The results observer moves currentPage
 * forward, stores totalPages and clears the paginating flag, and the scroll listener reads these
 * to ask for the next page. Drawer selections only reach requestSearch's state when Apply passes
 * validation. The order choice and last successful text are kept in AppPreferences, and Firebase
 * Analytics records searches, filters, pagination and selections.
 */
package pe.zentetro.neoautolite.ui.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.car.AppPreferences
import app.car.BaseActivity
import app.car.ContactDialog
import app.car.IdNameItem
import app.car.LastSearchEntity
import app.car.LogUtils
import app.car.NetworkChecker
import app.car.OrderFilterEntity
import app.car.ResourceStatus
import app.car.SearchNavigator
import app.car.SearchResultAdapter
import app.car.SearchViewModel
import app.car.ViewUtils
import app.car.getCurrentDateTime
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search.*
import pe.zentetro.neoautolite.R
import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse
import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity

class SearchActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener,
        SearchNavigator {

    companion object {
        /**
         * Result extra that carries the chosen text back from LastSearchActivity; onActivityResult
         * reads it together with TAG_TEXT_ORIGIN.
         */
        const val EXTRA_LAST_SEARCH_TEXT = "last_search_text"
        const val TAG_TEXT_ORIGIN = "origin_search_source"
        const val TAG_CONTACT_DIALOG = "TAG_CONTACT_DIALOG"

        /**
         * Extra keys for the intent that starts this screen or LastSearchActivity; the
         * TAG_EXTRA_MODAL group is read only by handleModalIntent.
         */
        const val TAG_EXTRA_SEARCHED_TEXT = "SEARCHED_TEXT"
        const val TAG_EXTRA_MODAL = "modal"
        const val TAG_EXTRA_TITLE = "title"
        const val TAG_EXTRA_DESCRIPTION = "description"
        const val TAG_EXTRA_IMAGE = "image"
        const val TAG_EXTRA_LINK = "link"

        /**
         * Parameter keys of the analytics event bundles, not of the search request, which uses its
         * own keys inside requestSearch.
         */
        const val PARAM_TEXT = "text"
        const val PARAM_CONDITION = "condition"
        const val PARAM_BRAND = "brand"
        const val PARAM_MODEL = "model"
        const val PARAM_YEAR = "year"
        const val PARAM_ORDER = "order"
        const val PARAM_ORIGIN = "origin"
        const val PARAM_PAGE = "page"

        /**
         * Condition codes sent to the server; requestSearch picks one by comparing the checked
         * state radio button's label with string resources.
         */
        const val CONDITION_NEW_VALUE = "1"
        const val CONDITION_USED_VALUE = "2"

        /**
         * Request code for LastSearchActivity; onActivityResult ignores results that carry any
         * other code.
         */
        private const val REQ_SEARCH_TEXT = 119

    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var networkInfo: NetworkChecker
    @Inject
    lateinit var sharedPreferences: AppPreferences


    /**
     * Set in setupViews, so no event may be logged before onCreate has called setupViews.
     */
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var searchAdapter: SearchResultAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * True while a next-page request is in flight; the scroll listener sets it, and the results
     * observer clears it on a success with results or on an error.
     */
    private var paginating = false
    /**
     * Brand and model ids applied to the search; only values above 0 are sent, so both -1 (after
     * clearFilters) and 0 (the start value) mean no filter.
     */
    private var brandId = 0
    private var modelId = 0
    /**
     * View ids of the checked RadioButtons, captured from the radio groups only when Apply is
     * pressed; -1 means none is checked.
     */
    private var yearRadioId = -1
    private var stateRadioId = -1
    /**
     * Page count from the last successful response; the scroll listener only pages when it is
     * above 1.
     */
    private var totalPages = 0

    private var lastVisibleItem = 0

    private var brandName = ""
    private var modelName = ""
    private var searchText = ""
    private var year = ""
    /**
     * Number of the next page to request, not of the page on screen: a successful load of page 2
     * leaves it at 3.
     */
    private var currentPage = 1
    private var order = ""
    private var origin = ""
    /**
     * Written by requestSearch from the checked radio buttons and later read by the Apply handler
     * for its analytics bundle.
     */
    private var condition = ""

    /**
     * What the user last picked in the brand and model dropdowns; this only becomes brandId and
     * modelId when Apply validates it against the typed text.
     */
    private var selectedBrand = IdNameItem(-1, "")
    private var selectedModel = ModelResponse.OpcionesBean(-1, "")
    /**
     * Filled by the order-filter observer; onItemSelected and findSavedOrderIndex index into it by
     * spinner position.
     */
    private var orderFilterList: List<OrderFilterEntity>? = listOf()

    /**
     * Cache of saved searches kept current by observeRecentSearches, so that isNewRecentSearch can
     * check for duplicates without another query.
     */
    private var recentSearches: List<LastSearchEntity> = listOf()

    /**
     * Restarts the search from the first page
     */
    private fun restartSearch() {
        resetPage()
        loadSearchResults()
    }

    /**
     * Reset page number to 1
     */
    private fun resetPage() {
        currentPage = 1
    }

    /**
     * True if device supports custom tabs
     */
    private fun isCustomTabsSupported(): Boolean {
        val customTabsBrowsers = getCustomTabsBrowsers(this)
        return !customTabsBrowsers.isEmpty()
    }

    /**
     * Returns all installed browsers that supports custom tabs
     */
    private fun getCustomTabsBrowsers(context: Context): ArrayList<ResolveInfo> {
        // The two-step lookup finds the packages that can open a browsable http link and checks
        // each one for a Custom Tabs service; an empty result makes openUrl fall back to
        // ViewUtils.openWebBrowser.
        val pm = context.packageManager
        // Browsable VIEW intent for an http url.
        val activityIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }

    /**
     * Called by the adapter when a result row is tapped; a null title is logged as an empty string
     * before the url is opened.
     */
    private fun openAnnouncement(id: Int, title: String?, url: String) {
        val text = title ?: ""
        val bundle = Bundle()
        bundle.putString("id", id.toString())
        bundle.putString("title", text)
        mFirebaseAnalytics.logEvent("vehicle_selected", bundle)
        LogUtils.logger.log("announcement", "id- title: $id - $text - $url")
        openUrl(url)
    }

    private fun logSearchEvent(text: String, order: String, origin: String) {
        val bundle = Bundle()
        bundle.putString(PARAM_TEXT, text)
        bundle.putString(PARAM_ORDER, order)
        bundle.putString(PARAM_ORIGIN, origin)
        mFirebaseAnalytics.logEvent("search", bundle)
    }

    private fun showContactDialog(title: String, description: String, image: String, link: String) {
        ContactDialog.newInstance(title, description, image, link).show(supportFragmentManager, TAG_CONTACT_DIALOG)
    }

    /**
     * A text counts as new only when the search returned results and no saved entry matches it
     * without regard to case: with saved "Corolla", the text "corolla" returns false, and any text
     * with zero results returns false.
     */
    private fun isNewRecentSearch(recentSearches: List<LastSearchEntity>, newText: String, totalRtados: Int): Boolean {
        var isNewSearch = false
        if (totalRtados > 0) {
            isNewSearch = true
            for (searchEntity in recentSearches) {
                if (searchEntity.searchText.equals(newText, true)) {
                    isNewSearch = false
                    break
                }
            }
        }
        return isNewSearch
    }

    private fun logPaginationEvent(pageNumber: String, text: String, order: String) {
        val bundle = Bundle()
        bundle.putString(PARAM_PAGE, pageNumber)
        bundle.putString(PARAM_TEXT, text)
        bundle.putString(PARAM_ORDER, order)
        mFirebaseAnalytics.logEvent("pagination", bundle)
    }

    /**
     * Toggle the empty state description TextView
     */
    private fun updateEmptyView(totalRtados: Int) {
        // Called after every successful response, so the empty-state text follows the latest
        // total.
        if (totalRtados > 0) tvNotResult.visibility = View.GONE
        else tvNotResult.visibility = View.VISIBLE
    }

    /**
     * Shows an snackbar that can be reload request
     */
    private fun showRetrySnackbar(message: String) {
        // The snackbar stays until the user acts on it; Retry turns the refresh spinner back on
        // and goes through loadSearchResults, which checks connectivity again.
        Snackbar.make(dlGeneral, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) {
                    srlRefresh.isRefreshing = true
                    loadSearchResults()
                }
                .show()
    }

    private fun logSettingsEvent(menuOption: String) {
        val bundle = Bundle()
        bundle.putString("option", menuOption)
        mFirebaseAnalytics.logEvent("settings", bundle)
    }

    /**
     * Text typed in prompt search
     */
    private fun setSearchQuery(query: String) {
        // restartSearch resets the page itself, so the search always starts at page 1 with the new
        // text.
        searchText = query
        resetPage()
        restartSearch()
    }

    /**
     * Opens the url in a custom tab when supported, otherwise in the browser
     */
    private fun openUrl(url: String) {
        if (isCustomTabsSupported()) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } else {
            ViewUtils.openWebBrowser(this, url)
        }
    }

    /**
     * Check if there is an intent from calling a modal
     */
    private fun handleModalIntent() {
        // The contact dialog is shown only when the modal extra is present; each missing field is
        // replaced with an empty string.
        if (intent.hasExtra(TAG_EXTRA_MODAL)) {
            val title = if (intent.hasExtra(TAG_EXTRA_TITLE)) intent.getStringExtra(TAG_EXTRA_TITLE) else ""
            val description = if (intent.hasExtra(TAG_EXTRA_DESCRIPTION)) intent.getStringExtra(TAG_EXTRA_DESCRIPTION) else ""
            val image = if (intent.hasExtra(TAG_EXTRA_IMAGE)) intent.getStringExtra(TAG_EXTRA_IMAGE) else ""
            val link = if (intent.hasExtra(TAG_EXTRA_LINK)) intent.getStringExtra(TAG_EXTRA_LINK) else ""
            showContactDialog(title, description, image, link)
        }
    }

    @SuppressLint("VisibleForTests")
    private fun setupViews() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Seeds the title and searchText with the last text that returned results, which the
        // results observer stores in preferences.
        if (sharedPreferences.lastSearchedText.isNotEmpty()) {
            toolbarSearch.title = sharedPreferences.lastSearchedText
        }
        searchText = sharedPreferences.lastSearchedText

        searchViewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java)

        setSupportActionBar(toolbarSearch)

        srlRefresh.setColorSchemeResources(R.color.colorAccent)

        searchAdapter = SearchResultAdapter { id, title, announcementUrl -> openAnnouncement(id, title, announcementUrl) }
        rvSearchResult.adapter = searchAdapter

        // The cast requires the RecyclerView in activity_search to already have a
        // LinearLayoutManager; the scroll listener reads positions through this reference.
        linearLayoutManager = rvSearchResult.layoutManager as LinearLayoutManager

        srlRefresh.setOnRefreshListener(this)

        observeOrderFilters()

        spnOrderFilter.onItemSelectedListener = this

        //Set onItem click listener for brand and model filters
        actvBrand.onItemClickListener = this
        actvModel.onItemClickListener = this
        btnApply.setOnClickListener(this)
        btnReset.setOnClickListener(this)

        // The same string resource serves as both accessibility label; opening the drawer clears
        // old validation errors on the brand and model fields and closes the keyboard.
        val drawerToggle = object : ActionBarDrawerToggle(this,
                dlGeneral, null, R.string.common_open_on_phone, R.string.common_open_on_phone) {
            override fun onDrawerOpened(view: View) {
                super.onDrawerOpened(view)
                actvBrand.error = null
                actvModel.error = null
                hideSoftKeyboard()
            }
        }

        dlGeneral.addDrawerListener(drawerToggle)

        rvSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // When the last visible position plus one reaches itemCount, the list is scrolled
                // to its end, which includes the loading row the adapter adds.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // The next page is asked for once the last row shows. Pagination is gated by
                // currentPage against the page count from the last response, and by the
                // paginating flag. The flag is set here and cleared when a search with results
                // succeeds or a search fails, so scroll events arriving while a page is in flight
                // do not send it again. Paging only starts when the server reports more than one
                // page.
                if (linearLayoutManager.itemCount <= (lastVisibleItem + 1)) {
                    if (currentPage <= totalPages && totalPages > 1) {
                        if (!paginating) {
                            logPaginationEvent(currentPage.toString(), searchText, order)
                            paginating = true
                            loadSearchResults()
                        }
                    }
                }
            }
        })

        // The observers are registered last, once the adapter, layout manager and listeners they
        // use already exist.
        observeRecentSearches()
        observeBrands()
        observeSearchResults()
        observeModels()
    }

    private fun observeRecentSearches() {
        searchViewModel.savedSearches.observe(this, Observer { savedSearches ->
            recentSearches = savedSearches
        })
    }

    private fun observeSearchResults() {
        searchViewModel.searchResults.observe(this, Observer { resource ->
            if (resource!!.status === ResourceStatus.SUCCESS) {
                if (srlRefresh.isRefreshing) srlRefresh.isRefreshing = false
                val response = resource.data
                LogUtils.logger.log("RESPONSE ", " " + response.resultados)
                if (response.totalRtados > 0) {
                    // Save the searched keyword if it isn't in the recent searches yet.
                    val newText = searchText
                    if (!newText.isEmpty() && isNewRecentSearch(recentSearches, newText, response.totalRtados)) {
                        searchViewModel.saveSearch(LastSearchEntity(newText, getCurrentDateTime()))
                    }
                    sharedPreferences.lastSearchedText = searchText
                    tvAnnouncementFound.text = resources.getQuantityString(R.plurals.announcements_found, response.totalRtados, response.totalRtados)
                    paginating = false
                    totalPages = response.totalPaginas
                    // Page 1 replaces the list and scrolls to the top; later pages are added at
                    // the end.
                    if (currentPage == 1) {
                        searchAdapter.clearResults()
                        linearLayoutManager.scrollToPosition(0)
                    }
                    // The loading row is taken off before the new rows are added and put back
                    // after, so one loading row stays at the very end; once the last page has
                    // arrived it is left off.
                    searchAdapter.removeLoading()
                    searchAdapter.addResults(response.resultados as MutableList<SearchResultResponse.ResultadosBean>)
                    searchAdapter.addLoading()

                    if (currentPage == totalPages) {
                        searchAdapter.removeLoading()
                    }
                    // Advancing past the last page stops paging: with totalPages 3, the load of
                    // page 3 leaves currentPage at 4, and the listener's check 4 <= 3 fails.
                    currentPage++
                } else {
                    tvAnnouncementFound.text = resources.getString(R.string.any_announcement_found)
                    searchAdapter.clearResults()
                }
                updateEmptyView(response.totalRtados)
            } else if (resource.status === ResourceStatus.ERROR) {
                paginating = false
                ViewUtils.showToast(this, " " + resource.message, Toast.LENGTH_SHORT)
            }
        })
    }

    private fun observeBrands() {
        // Each new brand list replaces the dropdown adapter, so stale entries don't remain.
        searchViewModel.brands.observe(this, Observer { resBrands ->
            val adapterBrand = ArrayAdapter<IdNameItem>(baseContext, android.R.layout.simple_list_item_1, resBrands)
            adapterBrand.setDropDownViewResource(R.layout.item_spinner_filter_item)
            actvBrand.setAdapter(adapterBrand)
        })
    }

    private fun observeModels() {
        // Fired after onItemClick asks the view model for a brand's models; a non-empty list
        // enables and focuses the model field, and an empty one disables it and shows a message.
        searchViewModel.models.observe(this, Observer { resource ->
            if (resource?.status === ResourceStatus.SUCCESS) {
                val response = resource.data!!
                val modelsList = response.opciones!!
                if (!modelsList.isEmpty()) {
                    val adapterModel = ArrayAdapter<ModelResponse.OpcionesBean>(this, android.R.layout.simple_list_item_1, modelsList)
                    adapterModel.setDropDownViewResource(R.layout.item_spinner_filter_item)
                    actvModel.setAdapter(adapterModel)
                    actvModel.isEnabled = true
                    actvModel.requestFocus()
                } else {
                    val message = getString(R.string.not_models_for_brands)
                    ViewUtils.showToast(this, message, Toast.LENGTH_LONG)
                    actvModel.isEnabled = false
                }
            } else if (resource?.status === ResourceStatus.ERROR) {
                ViewUtils.showToast(this, " " + resource.message, Toast.LENGTH_SHORT)
            }
        })
    }

    private fun loadSearchResults() {
        // Every search goes through this connectivity check; offline, the empty-state text is
        // hidden, the spinner is stopped and a retry snackbar is offered instead of a request.
        if (networkInfo.isConnected) {
            requestSearch()
        } else {
            tvNotResult.visibility = View.GONE
            if (srlRefresh.isRefreshing) srlRefresh.isRefreshing = false
            showRetrySnackbar(getString(R.string.verify_your_internet_conection))
        }
    }


    /**
     * Observe the order filters and restore the saved selection
     */
    private fun observeOrderFilters() {

        // The saved position is reselected each time the list arrives; the spinner's selection
        // callback, onItemSelected, is what stores the order and starts a search.
        searchViewModel.orderFilters.observe(this, Observer { orderFilters ->
            orderFilterList = orderFilters
            val adapter = ArrayAdapter<OrderFilterEntity>(this, R.layout.item_spinner_order_header, orderFilterList)
            adapter.setDropDownViewResource(R.layout.item_spinner_order_item)
            spnOrderFilter.adapter = adapter
            val savedPositionIndex = findSavedOrderIndex()
            spnOrderFilter.setSelection(savedPositionIndex)
        })
    }

    /**
     * Finds the saved order filter in the list by its id
     *
     * @return index of the saved order filter, or -1
     */
    private fun findSavedOrderIndex(): Int {
        // Matches by id rather than position: with ids 3, 5, 7 and a saved id of 5 the result is
        // 1; when nothing matches, -1 is passed to setSelection.
        var orderIndex = -1
        for (i in 0 until orderFilterList!!.size) {
            if (orderFilterList!![i].id == sharedPreferences.lastOrderFilter) {
                orderIndex = i
                break
            }
        }
        return orderIndex
    }

    /**
     * Search using current page, text, filters and order criteria
     */
    private fun requestSearch() {
        // Only the page number is always sent; every other key is added only when its value is
        // set, so cleared filters drop out of the request.
        val searchParams = HashMap<String, String>()
        searchParams["Pagina"] =
                currentPage.toString()

        if (searchText.isNotEmpty()) searchParams["PalabraClave"] = searchText

        if (order.isNotEmpty()) searchParams["orden"] = order

        // The condition code is picked by comparing the checked button's label with string
        // resources, so a button whose label matches neither leaves condition as it was.
        if (stateRadioId > 0) {
            val stateRadioButton: RadioButton = findViewById(stateRadioId)
            val checkedState = stateRadioButton.text
            if (checkedState == getString(R.string.new_value_rb)) {
                condition = CONDITION_NEW_VALUE
            } else if (checkedState == getString(R.string.used_value_rb)) {
                condition = CONDITION_USED_VALUE
            }
            if (!condition.isEmpty()) searchParams["IdEstado"] = condition
        }

        if (brandId > 0) searchParams["IdMarca"] = brandId.toString()

        if (modelId > 0) searchParams["IdModelo"] = modelId.toString()

        // As with condition, the year value comes from label comparison; the "all" label empties
        // it so no year key is sent.
        if (yearRadioId > 0) {
            val yearRadioButton: RadioButton = findViewById(yearRadioId)
            val checkedValue = yearRadioButton.text
            if (checkedValue == getString(R.string.all)) {
                year = ""
            } else if (checkedValue == getString(R.string.from_2010_to_2015)) {
                year = getString(R.string.value_from_2010_to_2015)
            } else if (checkedValue == getString(R.string.from_2005_to_2009)) {
                year = getString(R.string.value_from_2005_to_2009)
            } else if (checkedValue == getString(R.string.from_2000_to_2004)) {
                year = getString(R.string.value_from_2000_to_2004)
            } else if (checkedValue == getString(R.string.from_1980_to_1990)) {
                year = getString(R.string.value_from_1980_to_1990)
            } else if (checkedValue == getString(R.string.until_1979)) {
                year = getString(R.string.value_from_until_1979)
            }
            if (!year.isEmpty()) searchParams["IdAnio"] = year
        }
        // The pull-to-refresh spinner is shown only for page 1; later pages show the adapter's
        // loading row instead.
        if (currentPage <= 1) srlRefresh.isRefreshing = true
        searchViewModel.setSearchParams(searchParams)
    }

    /**
     * Resets both the applied state and the drawer widgets, and starts the page count over; it
     * doesn't clear searchText or start a search.
     */
    private fun clearFilters() {
        yearRadioId = -1
        stateRadioId = -1
        selectedBrand = IdNameItem(-1, "")
        selectedModel = ModelResponse.OpcionesBean(-1, "")

        brandId = -1
        brandName = ""
        modelId = -1
        modelName = ""

        resetPage()

        rgYear.clearCheck()
        rgState.clearCheck()

        actvBrand.clearFocus()
        actvBrand.setSelection(0)
        actvBrand.setText("")
        actvBrand.error = null

        actvModel.clearFocus()
        actvModel.setSelection(0)
        actvModel.setText("")
        // The model field stays disabled until a brand is picked and observeModels receives a
        // non-empty list.
        actvModel.isEnabled = false
        actvModel.error = null
    }

    private fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
    }

    private fun openLastSearch() {
        val intent = Intent(this, LastSearchActivity::class.java)
        intent.putExtra(TAG_EXTRA_SEARCHED_TEXT, searchText)
        // The chosen text comes back through onActivityResult with REQ_SEARCH_TEXT.
        startActivityForResult(intent, REQ_SEARCH_TEXT)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        setSearchQuery(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Returning false leaves typing to the SearchView's default handling; only a submitted
        // query starts a search.
        return false
    }

    override fun onRefresh() {
        // A blank text is logged as "empty" so the event always carries a value; the refresh then
        // starts over from page 1.
        val searchTerm = if (searchText.trim().isEmpty()) "empty" else searchText
        val bundle = Bundle()
        bundle.putString(PARAM_TEXT, searchTerm)
        bundle.putString(PARAM_ORDER, order)
        bundle.putString(PARAM_PAGE, "" + currentPage)
        mFirebaseAnalytics.logEvent("pull_refresh", bundle)

        restartSearch()
    }

    override fun getSharedPreferencesHelper(): AppPreferences {
        return sharedPreferences
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SEARCH_TEXT && resultCode == Activity.RESULT_OK && data != null) {
            val textSelected = data.getStringExtra(EXTRA_LAST_SEARCH_TEXT)
            // The text is taken as-is: an empty selection resets the title to the app name, and
            // the search still runs with no text.
            origin = data.getStringExtra(TAG_TEXT_ORIGIN)
            if (textSelected.isNotEmpty()) {
                toolbarSearch.title = textSelected
                logSearchEvent(textSelected, order, origin)
            } else {
                toolbarSearch.title = getString(R.string.app_name)
            }
            // Filters are cleared before the search so that results depend only on the chosen
            // text.
            clearFilters()
            setSearchQuery(textSelected)
        }
    }

    override fun onBackPressed() {
        // Back closes the filter drawer first and only leaves the screen when the drawer is
        // already closed.
        if (dlGeneral.isDrawerOpen(Gravity.END)) {
            dlGeneral.closeDrawer(Gravity.END)
        } else {
            super.onBackPressed()
        }
    }


    override fun onClick(v: View) {

        when {
            v.id == R.id.btnApply -> {

                // The dropdown picks are applied first and then checked against the typed text; a
                // mismatch keeps the drawer open with an error and sends no search, even though
                // brandId and modelId were already updated.
                brandName = selectedBrand.name
                brandId = selectedBrand.id
                modelName = selectedModel.nombreModelo
                modelId = selectedModel.idModelo

                // A brand field left empty passes because selectedBrand starts with an empty name,
                // which leaves brandId at -1 and so no brand filter.
                if (!actvBrand.text.toString().equals(brandName, true)) {
                    actvBrand.requestFocus()
                    actvBrand.error = getString(R.string.incorrect_brand)
                    return@onClick
                }

                // The model may be left empty; text is only rejected when it doesn't match the
                // picked model's name, case ignored.
                if (actvModel.text.isNotEmpty() && !actvModel.text.toString().equals(modelName, true)) {
                    actvModel.requestFocus()
                    actvModel.error = getString(R.string.incorrect_model)
                    return@onClick
                }

                // Applying filters drops the text search, so text and drawer filters are not
                // combined by this path.
                searchText = ""
                toolbarSearch.title = getString(R.string.app_name)

                stateRadioId = rgState.checkedRadioButtonId
                yearRadioId = rgYear.checkedRadioButtonId


                resetPage()
                loadSearchResults()
                // Here onBackPressed closes the open drawer rather than leaving the screen.
                onBackPressed()

                // When connected, requestSearch has just run, so condition and year hold the
                // values it last set.
                val bundle = Bundle()
                bundle.putString(PARAM_CONDITION, condition)
                bundle.putString(PARAM_BRAND, brandName)
                bundle.putString(PARAM_MODEL, modelName)
                bundle.putString(PARAM_YEAR, year)

                mFirebaseAnalytics.logEvent("filter", bundle)
            }

            v.id == R.id.btnReset -> {

                searchText = ""
                toolbarSearch.title = getString(R.string.app_name)
                clearFilters()
                loadSearchResults()
                onBackPressed()
            }

            else -> return
        }
        // Reached only for the two buttons; the else branch returns before this.
        hideSoftKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // The dialog is requested before setupViews, which does not depend on it; anything that
        // logs analytics must come after setupViews.
        handleModalIntent()
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        hideSoftKeyboard()

        val item = adapterView?.getItemAtPosition(position)
        // Brand and model dropdowns share this listener, so the item's type decides the field; a
        // new brand clears the picked model and asks the view model for that brand's models.
        if (item is IdNameItem) {
            selectedBrand = item
            actvModel.setText("")
            selectedModel = ModelResponse.OpcionesBean(-1, "")
            searchViewModel.setBrandId(selectedBrand.id)
        }
        if (item is ModelResponse.OpcionesBean) {
            selectedModel = item
        }
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Choosing an order stores its value for requestSearch, saves its id for
        // findSavedOrderIndex and restarts from page 1.
        if (adapterView!!.id == R.id.spnOrderFilter) {
            order = orderFilterList!![position].value
            logSearchEvent(searchText, order, "spinner")
            sharedPreferences.lastOrderFilter = orderFilterList!![position].id
            resetPage()
            loadSearchResults()
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        //unused
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        when {
            // The filter item toggles the drawer on the END side, the same side onBackPressed
            // checks.
            id == R.id.action_filter -> {
                if (dlGeneral.isDrawerOpen(Gravity.END)) dlGeneral.closeDrawer(Gravity.END)
                else dlGeneral.openDrawer(Gravity.END)
                return true
            }
            id == R.id.action_search -> {
                openLastSearch()
                return true
            }
            id == R.id.action_usage_conditions -> {
                val usageConditionsLink = getString(R.string.usage_conditions_web_link)
                ViewUtils.openWebBrowser(this, usageConditionsLink)
                return true
            }
            id == R.id.action_privacy_policy -> {
                val privacyTermsLink = getString(R.string.privacy_policy_web_link)
                ViewUtils.openWebBrowser(this, privacyTermsLink)
                return true
            }
            id == R.id.action_publication_policies -> {
                val rulesLink = getString(R.string.publication_policies_web_link)
                ViewUtils.openWebBrowser(this, rulesLink)
                return true
            }
            id == R.id.action_feedback -> {
                logSettingsEvent("feedback")
                val googlePlayReviewLink = getString(R.string.neoauto_play_store_web_link)
                ViewUtils.openWebBrowser(this, googlePlayReviewLink)
                return true
            }
        }

        // Item ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

}
