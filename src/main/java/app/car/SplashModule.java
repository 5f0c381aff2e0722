/*
 * Declares the SplashActivity injector contract and builder base that AppComponent's
 * SplashSubcomponent and SplashBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.splash.SplashActivity;

public abstract class SplashModule {

    public interface SplashSubcomponentBuilder extends Injector<SplashActivity> {
        abstract class SplashSubcomponentBuilderBase extends Injector.Builder<SplashActivity> {

        }
    }
}
