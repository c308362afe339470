package com.calterio.aichat.xm.modularbus;

/**
 * Carries no data; serves as the payload type of the AI helper setting click event.
 */
public class SettingClickEvent {
}
