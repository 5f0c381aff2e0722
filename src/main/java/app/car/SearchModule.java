/*
 * Declares the SearchActivity injector contract and builder base that AppComponent's
 * SearchSubcomponent and SearchBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.search.SearchActivity;

public abstract class SearchModule {

    public interface SearchSubcomponentBuilder extends Injector<SearchActivity> {
        abstract class SearchSubcomponentBuilderBase extends Injector.Builder<SearchActivity> {

        }
    }
}
