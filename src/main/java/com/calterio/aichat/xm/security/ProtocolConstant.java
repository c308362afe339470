/*
 * Holds the user service agreement and privacy policy URLs linked from the consent dialog.
 */
package com.calterio.aichat.xm.security;

public class ProtocolConstant {
	public interface ILoginServiceAgreement {
		String AICHAT_XM_USER_SERVICE_AGREEMENT ="https://agreement.example/pages/userAgreement";
	}
	public static final String AICHAT_XM_URL_PRIVACY = "https://agreement.example/pages/privacyAgreement";
}
