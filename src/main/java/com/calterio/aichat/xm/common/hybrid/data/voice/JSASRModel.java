/*
 * Holds speech-recognition options as public fields with preset defaults and no methods.
 */
package com.calterio.aichat.xm.common.hybrid.data.voice;

public class JSASRModel {
	public int filterDirty = 0;
	public int filterModal = 0;
	public int filterPunc = 1;
	public String engServiceType = "16k_zh";
}
