/*
 * Three compile-time int constants, one per boolean name, numbered 2131034112 through 2131034114
 * in order.
 */
package com.calterio.aichat.thanos.core;

public final class R$bool {

	public static final int abc_action_bar_embed_tabs = 2131034112;
	public static final int abc_config_actionMenuItemAllCaps = 2131034113;
	public static final int mtrl_btn_textappearance_all_caps = 2131034114;
}
