/*
 * Declares the NotificationActivity injector contract and builder base that AppComponent's
 * NotificationSubcomponent and NotificationBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.notification.NotificationActivity;

public abstract class NotificationModule {

    public interface NotificationSubcomponentBuilder extends Injector<NotificationActivity> {
        abstract class NotificationSubcomponentBuilderBase extends Injector.Builder<NotificationActivity> {

        }
    }
}
