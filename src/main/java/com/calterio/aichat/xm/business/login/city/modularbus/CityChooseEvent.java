package com.calterio.aichat.xm.business.login.city.modularbus;

import com.calterio.aichat.xm.business.login.city.phone.PhoneCodeModel;

/**
 * Payloads of the city-choose bus events: the phone code the user tapped in the list or in the
 * search suggestions.
 */
public class CityChooseEvent {

    public static class PhoneCodeItemClick {
        public final PhoneCodeModel phoneCodeModel;

        public PhoneCodeItemClick(PhoneCodeModel phoneCodeModel) {
            this.phoneCodeModel = phoneCodeModel;
        }
    }

    public static class PhoneCodeSuggestItemClick {
        public final PhoneCodeModel phoneCodeModel;

        public PhoneCodeSuggestItemClick(PhoneCodeModel phoneCodeModel) {
            this.phoneCodeModel = phoneCodeModel;
        }
    }
}
