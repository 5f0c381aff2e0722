package app.car;

import app.car.avt;
import app.car.azy;

public final class DetailViewModelFactory implements avt {
   private final azy<DetailRepository> repositoryProvider;

   public DetailViewModelFactory(azy<DetailRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   /**
    * Every call builds a new DetailViewModel with the repository from the provider. a() returns
    * the same thing.
    */
   public DetailViewModel createViewModel() {
      return new DetailViewModel(this.repositoryProvider.a());
   }

   @Override
   public Object a() {
      return this.createViewModel();
   }

   public static DetailViewModelFactory create(azy<DetailRepository> repositoryProvider) {
      return new DetailViewModelFactory(repositoryProvider);
   }
}
