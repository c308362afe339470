package services;

/**
 * Generated-registration step that ServiceLoaderInit runs before ServiceImplInit. The app
 * declares nothing of this kind, so there is nothing to register.
 */
public class ServiceProviderInit {

  public static void init() {
  }

}
