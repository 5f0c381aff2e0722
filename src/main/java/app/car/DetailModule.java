/*
 * Declares the DetailActivity injector contract and builder base that AppComponent's
 * DetailSubcomponent and DetailBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.detail.DetailActivity;

public abstract class DetailModule {

    public interface DetailSubcomponentBuilder extends Injector<DetailActivity> {
        abstract class DetailSubcomponentBuilderBase extends Injector.Builder<DetailActivity> {

        }
    }
}
