package app.car;

import app.car.avt;
import app.car.azy;

public final class LastSearchViewModelFactory implements avt {
   private final azy<LastSearchRepository> repositoryProvider;

   public LastSearchViewModelFactory(azy<LastSearchRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   /**
    * Every call builds a new LastSearchViewModel with the repository from the provider. a()
    * returns the same thing.
    */
   public LastSearchViewModel createViewModel() {
      return new LastSearchViewModel(this.repositoryProvider.a());
   }

   @Override
   public Object a() {
      return this.createViewModel();
   }

   public static LastSearchViewModelFactory create(azy<LastSearchRepository> repositoryProvider) {
      return new LastSearchViewModelFactory(repositoryProvider);
   }
}
