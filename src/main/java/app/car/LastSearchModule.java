/*
 * Declares the LastSearchActivity injector contract and builder base that AppComponent's
 * LastSearchSubcomponent and LastSearchBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity;

public abstract class LastSearchModule {

    public interface LastSearchSubcomponentBuilder extends Injector<LastSearchActivity> {
        abstract class LastSearchSubcomponentBuilderBase extends Injector.Builder<LastSearchActivity> {

        }
    }
}
