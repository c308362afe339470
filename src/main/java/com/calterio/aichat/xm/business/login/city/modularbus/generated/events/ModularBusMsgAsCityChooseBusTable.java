package com.calterio.aichat.xm.business.login.city.modularbus.generated.events;

import bus.BusTable;
import event.BusEvent;

import com.calterio.aichat.xm.business.login.city.modularbus.CityChooseEvent;

/*** TIPS: 自动生成的代码 ***/
public interface ModularBusMsgAsCityChooseBusTable extends BusTable {

    /**
     * A phone code picked from the list (ExpandableListAdapter) or from the search suggestions
     * (CitySearchFragment); CityChooseActivity returns it as the page's result.
     */
    BusEvent<CityChooseEvent.PhoneCodeItemClick> CITY_CHOOSE_PHONE_CODE_CLICK();


    BusEvent<CityChooseEvent.PhoneCodeSuggestItemClick> CITY_CHOOSE_PHONE_CODE_SUG_CLICK();


}
