package com.calterio.aichat.xm.common.router.service;

/**
 * 需要跨模块的共用服务在此声明
 */
public class ModuleGlobalServiceConstant {

    /**
     * 应用服务的路由路径
     */
    public static final String SERVICE_AIXM_APPLICATION = "/service/app/aixm_application";

}
