/*
 * Static entry point that makes an AppComponent from the application alone through its builder,
 * then has that component fill in the application's members.
 */
package app.car;

import pe.zentetro.neoautolite.app.NeoAutoLiteApplication;

public final class AndroidInjection {
    /**
     * Builds the application's object graph and injects the application.
     */
    public static void inject(NeoAutoLiteApplication application, AppModule appModule) {
        AppComponent.builder().application(application).build().inject(application);
    }
}
