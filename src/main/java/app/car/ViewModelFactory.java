/*
 * Creates ViewModels for ViewModelProvider from a map of class to Provider. It looks first for the
 * exact class, then for the first entry whose class is a subtype of the one asked for.
 */
package app.car;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import javax.inject.Provider;

import java.util.Map;

public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        Provider<ViewModel> creator = creators.get(modelClass);

        if (creator == null) {

            // With several matching subtypes, the map's iteration order decides which one wins.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {

                if (modelClass.isAssignableFrom(entry.getKey())) {

                    creator = entry.getValue();
                    break;

                }
            }
        }

        if (creator == null) throw new IllegalArgumentException("ViewModel Not Found - " + modelClass);

        try {
            return (T) creator.get();
        } catch (Exception e) {
            // A failure while building is passed to AppModule.reportError and then rethrown
            // wrapped in RuntimeException.
            AppModule.reportError(e);
            throw new RuntimeException(e);
        }
    }
}
