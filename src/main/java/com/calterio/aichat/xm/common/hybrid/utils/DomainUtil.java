package com.calterio.aichat.xm.common.hybrid.utils;

public class DomainUtil {
    public static boolean isMFWRequest(String url) {
        return true;
    }
}
