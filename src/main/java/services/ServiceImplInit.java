package services;

import app.router.ServiceRouter;

/**
 * Registers the @RouterService implementations (by class name, so a service that is not in the
 * app yet is skipped).
 */
public class ServiceImplInit {

  public static void init() {
    ServiceRouter.register("com.calterio.aichat.xm.fakes.FakeAIXMAppService");
  }

}
