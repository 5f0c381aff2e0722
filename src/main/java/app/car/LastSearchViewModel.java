/*
 * Passes last-search work straight to the repository: saving, deleting, and exposing the saved
 * searches as LiveData. The ViewModel holds no state beyond the repository.
 */
package app.car;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.List;


public class LastSearchViewModel extends ViewModel {
    private final LastSearchRepository repository;

    public LastSearchViewModel(LastSearchRepository lastSearchRepository) {
        this.repository = lastSearchRepository;
    }

    public void saveSearch(LastSearchEntity lastSearchEntity){
        repository.updateLastSearch(lastSearchEntity);
    }

    public LiveData<List<LastSearchEntity>> getLastSearches(){
        return repository.getLastSearches();
    }

    public void deleteSearch(LastSearchEntity lastSearchEntity){
        repository.deleteLastSearch(lastSearchEntity);
    }
}
