/*
 * Declares the MyNotificationActivity injector contract and builder base that AppComponent's
 * MyNotificationSubcomponent and MyNotificationBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.mynotification.MyNotificationActivity;

public abstract class MyNotificationModule {

    public interface MyNotificationSubcomponentBuilder extends Injector<MyNotificationActivity> {
        abstract class MyNotificationSubcomponentBuilderBase extends Injector.Builder<MyNotificationActivity> {

        }
    }
}
