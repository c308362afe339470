/*
 * Calls register() on four route classes in a fixed order, so one call sets up all of them.
 */
package com.calterio.router.attrs;

import app.routes.ActivityRoutes;
import app.routes.BrowserRoutes;
import app.routes.MainRoutes;
import app.routes.NoopRoutes;

public class PageAttributeInfoInit {
   public static void init() {
      MainRoutes.register();
      BrowserRoutes.register();
      NoopRoutes.register();
      ActivityRoutes.register();
   }
}
