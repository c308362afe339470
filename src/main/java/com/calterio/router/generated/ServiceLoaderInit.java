/*
 * Runs three service initializers in order: the registry first, then providers, then
 * implementations.
 */
package com.calterio.router.generated;

import services.ServiceImplInit;
import services.ServiceProviderInit;
import services.ServiceRegistryInit;

public class ServiceLoaderInit {

  public static void init() {
    ServiceRegistryInit.init();
    ServiceProviderInit.init();
    ServiceImplInit.init();
  }

}
