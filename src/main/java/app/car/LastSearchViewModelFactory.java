package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class LastSearchViewModelFactory implements Factory {
   private final Provider<LastSearchRepository> repositoryProvider;

   public LastSearchViewModelFactory(Provider<LastSearchRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   /**
    * Every call builds a new LastSearchViewModel with the repository from the provider. get()
    * returns the same thing.
    */
   public LastSearchViewModel createViewModel() {
      return new LastSearchViewModel(this.repositoryProvider.get());
   }

   @Override
   public Object get() {
      return this.createViewModel();
   }

   public static LastSearchViewModelFactory create(Provider<LastSearchRepository> repositoryProvider) {
      return new LastSearchViewModelFactory(repositoryProvider);
   }
}
