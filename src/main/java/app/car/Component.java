/*
 * Declares the injection contract: a Builder takes the Application, build() returns the component,
 * and inject fills a NeoAutoLiteApplication's members.
 */
package app.car;

import android.app.Application;

import pe.zentetro.neoautolite.app.NeoAutoLiteApplication;

public interface Component {
    void inject(NeoAutoLiteApplication app);

    interface Builder {
        Builder application(Application application);

        Component build();
    }
}
