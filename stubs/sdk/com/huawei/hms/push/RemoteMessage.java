// Plain stand-in for the Huawei HMS Push SDK (com.huawei.hms.push, not served): a data message as
// handed to HmsMessageService.onMessageReceived (the app reads nothing from it).
package com.huawei.hms.push;

public class RemoteMessage {
}
