/*
 * Looks up the app-level IAIXMAppService from ServiceRouter by the shared application service path
 * each time it is asked.
 */
package com.calterio.aichat.xm.common.router.service;

import app.router.ServiceRouter;

/**
 * 依赖注入
 */
public class AIXMModuleGlobalManager {

    public static IAIXMAppService getAIXMAppService() {
        return ServiceRouter.get(IAIXMAppService.class, ModuleGlobalServiceConstant.SERVICE_AIXM_APPLICATION);
    }
}
