package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class DetailViewModelFactory implements Factory {
   private final Provider<DetailRepository> repositoryProvider;

   public DetailViewModelFactory(Provider<DetailRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   /**
    * Every call builds a new DetailViewModel with the repository from the provider. get() returns
    * the same thing.
    */
   public DetailViewModel createViewModel() {
      return new DetailViewModel(this.repositoryProvider.get());
   }

   @Override
   public Object get() {
      return this.createViewModel();
   }

   public static DetailViewModelFactory create(Provider<DetailRepository> repositoryProvider) {
      return new DetailViewModelFactory(repositoryProvider);
   }
}
