/*
 * Declares the SettingActivity injector contract and builder base that AppComponent's
 * SettingSubcomponent and SettingBuilder implement.
 */
package app.car;

import pe.zentetro.neoautolite.ui.setting.SettingActivity;

public abstract class SettingModule {

    public interface SettingSubcomponentBuilder extends Injector<SettingActivity> {
        abstract class SettingSubcomponentBuilderBase extends Injector.Builder<SettingActivity> {

        }
    }
}
