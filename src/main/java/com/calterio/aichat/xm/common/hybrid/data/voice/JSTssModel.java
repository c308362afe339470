/*
 * Carries a text payload, a sequence number and a nested voice config, all as public fields.
 */
package com.calterio.aichat.xm.common.hybrid.data.voice;

public class JSTssModel {
	public String text;
	/**
	 * Null until assigned, so the nested defaults apply only once a JSTssConfig is created.
	 */
	public JSTssConfig config;
	public Long seq = 0L;
	public boolean isFullText;

	public static class JSTssConfig {
		public int voiceType = 701005;
		public float voiceSpeed = 0.3f;
		public String fastVoiceType = "";
	}
}
