/*
 * Holds the string values naming the kinds of service and environment for the server change
 * feature; only constants, no logic.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange;

public class ServiceChangeConfig {
    /**
     * 服务类型
     */
    public interface IServiceType {
        /**
         * 服务类型name
         */
        String TYPE_SERVICE_MFW_PROJECT = "type_mfwproject_service";
        String TYPE_SERVICE_MICRO = "type_micro_service";
    }

    /**
     * 环境类型
     */
    public interface IServiceEnvType {
        /**
         * 环境类型值
         */
        String TYPE_ENV_DEV = "dev";
        String TYPE_ENV_PRODUCT = "product";
    }
}
