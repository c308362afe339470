/*
 * Unchecked router exception whose factory reports that a service type has several implementations
 * and that @RouterService's defaultService must name one.
 */
package com.calterio.router.exception;

public class DefaultServiceException extends RuntimeException {



  public DefaultServiceException(String cause) {
    super(cause);
  }


  public static DefaultServiceException
  foundNoneUniqueServiceImpl(Class serviceType) {
    return new DefaultServiceException(
        serviceType.getCanonicalName()+"有多个实现类, MfwRouter无法决定默认使用哪个来构造实例;"+
        "你可以通过 @RouterService 的 #defaultService 参数设置一个默认实现类");
  }


}
