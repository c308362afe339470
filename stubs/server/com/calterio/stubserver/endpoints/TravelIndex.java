package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /app/travel/getIndex (mddId): the home screen of the country the request names
 * (or the default one), computed from what Destinations holds of it: header colours, the exchange
 * rate of 100 yuan, the capital's weather for this month, the tools, the content modules (its cities
 * and things to do) and the country list. A signed-in user also gets the my-itinerary card.
 */
public class TravelIndex implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        Destinations.Country country = Destinations.byId(exchange.param("mddId"));
        String base = exchange.server.url();
        String id = String.valueOf(country.id);
        Map<String, Object> data = new LinkedHashMap<>();

        Map<String, Object> header = new LinkedHashMap<>();
        header.put("bannerImg", base + "/static/banner/" + id + ".png");
        header.put("highlightColor", country.highlightColor);
        header.put("backgroundColor", country.backgroundColor);
        header.put("subTitle", country.name + "旅行，有问题就问AI");
        data.put("headerInfo", header);

        Map<String, Object> rate = card(base + "/h5/tools/exchange?mddId=" + id, "exchange_rate", "汇率", id, "0");
        rate.put("title", "汇率");
        rate.put("fromCurrencyName", "人民币");
        rate.put("fromCurrencyEnName", "CNY");
        rate.put("fromCurrencyIcon", base + "/static/currency/CNY.png");
        rate.put("fromCurrencyAccount", "100");
        rate.put("toCurrencyName", country.currencyName);
        rate.put("toCurrencyEnName", country.currencyCode);
        rate.put("toCurrencyIcon", base + "/static/currency/" + country.currencyCode + ".png");
        rate.put("toCurrencyAccount", BigDecimal.valueOf(country.ratePerYuan * 100).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString());
        data.put("exchangeRate", rate);

        int mean = country.monthlyMean[LocalDate.now().getMonthValue() - 1];
        String type = mean >= 20 ? "晴" : mean >= 10 ? "多云" : "阴";
        Map<String, Object> weather = card(base + "/h5/tools/weather?mddId=" + id, "weather", "天气", id, "0");
        weather.put("mddId", id);
        weather.put("mddName", country.capital);
        weather.put("nowTemperature", mean + "°");
        weather.put("maxTemperature", (mean + 4) + "°");
        weather.put("minTemperature", (mean - 4) + "°");
        weather.put("typeName", type);
        weather.put("typeIcon", base + "/static/weather/" + (mean >= 20 ? "sunny" : mean >= 10 ? "cloudy" : "overcast") + ".png");
        data.put("weather", weather);

        if (exchange.user != null) {
            Map<String, Object> route = card(base + "/sharejump.php?type=3006", "my_itinerary", "我的行程", id, "0");
            route.put("tag", "我的行程");
            route.put("title", "规划" + country.name + "行程");
            route.put("poiNum", "");
            route.put("itineraryDate", "");
            data.put("myTravelRoute", route);
        }

        List<Map<String, Object>> aiTools = Arrays.asList(
                tool(base, "AI菜单翻译", "menu_translate", base + "/sharejump.php?type=404", true, id, 0),
                tool(base, "AI播客", "podcast", base + "/sharejump.php?type=406&podcastId=" + Podcasts.ALL.get(0).id, true, id, 1));
        List<Map<String, Object>> tripTools = Arrays.asList(
                tool(base, "汇率换算", "exchange", base + "/h5/tools/exchange?mddId=" + id, false, id, 2),
                tool(base, "天气预报", "weather", base + "/h5/tools/weather?mddId=" + id, false, id, 3),
                tool(base, "行前清单", "checklist", base + "/h5/tools/checklist?mddId=" + id, false, id, 4),
                tool(base, "签证指南", "visa", base + "/h5/tools/visa?mddId=" + id, false, id, 5));
        List<Map<String, Object>> top = new ArrayList<>(aiTools);
        top.addAll(tripTools.subList(0, 2));
        data.put("topToolList", top);
        data.put("smallToolList", tripTools);
        data.put("allToolList", Arrays.asList(category("AI工具", aiTools), category("出行工具", tripTools)));

        List<Map<String, Object>> cityCards = new ArrayList<>();
        for (Destinations.City city : country.cities) {
            Map<String, Object> card = card(base + "/h5/mdd?mddId=" + id + "&city=" + city.name, "hot_city", city.name, id,
                    String.valueOf(cityCards.size()));
            card.put("title", city.name);
            card.put("image", base + "/static/city/" + id + "-" + cityCards.size() + ".png");
            card.put("leftTopIconText", city.tag);
            cityCards.add(styled("bigCard", card));
        }
        List<Map<String, Object>> feed = new ArrayList<>();
        List<Map<String, Object>> playCards = new ArrayList<>();
        for (String experience : country.experiences) {
            int i = playCards.size();
            Map<String, Object> card = card(base + "/h5/experience?mddId=" + id + "&index=" + i, "local_play", experience, id,
                    String.valueOf(i));
            card.put("title", experience);
            card.put("image", base + "/static/experience/" + id + "-" + i + ".png");
            card.put("leftTopIconText", country.name);
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("content", (i + 1) * 128 + "人想去");
            tip.put("icon", base + "/static/icon/hot.png");
            card.put("tip", tip);
            playCards.add(styled("normalCard", card));

            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userLogo", base + "/static/avatar/" + i + ".png");
            item.put("userName", "旅行者" + (i + 1));
            item.put("actionTime", (i + 1) * 3 + "分钟前");
            item.put("actionDesc", "收藏了「" + experience + "」");
            feed.add(item);
        }
        data.put("contentModuleList", Arrays.asList(
                module("热门城市", "去" + country.name + "的人都在看", "singleRow", cityCards, feed),
                module("当地玩法", country.capital + "和周边", "doubleRow", playCards, new ArrayList<>())));

        data.put("openAI", true);
        data.put("openAIMddId", id);
        data.put("openAIMddName", country.name);
        data.put("selectedMddId", id);
        List<Map<String, Object>> mddList = new ArrayList<>();
        for (Destinations.Country each : Destinations.ALL) {
            Map<String, Object> mdd = new LinkedHashMap<>();
            mdd.put("mddId", String.valueOf(each.id));
            mdd.put("mddName", each.name);
            mdd.put("icon", base + "/static/flag/" + each.id + ".png");
            mddList.add(mdd);
        }
        data.put("mddList", mddList);
        exchange.ok(data);
    }

    /** A card's common part: where a click goes and what its click and exposure events name. */
    private static Map<String, Object> card(String jumpUrl, String module, String name, String mddId, String index) {
        Map<String, Object> business = new LinkedHashMap<>();
        business.put("pos_id", "aita.aita_index." + module + "." + index);
        business.put("module_name", module);
        business.put("item_name", name);
        business.put("item_type", "mdd_id");
        business.put("item_id", mddId);
        business.put("item_index", index);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("jumpUrl", jumpUrl);
        card.put("business_item", business);
        return card;
    }

    private static Map<String, Object> tool(String base, String name, String icon, String jumpUrl, boolean first, String mddId,
            int index) {
        Map<String, Object> tool = card(jumpUrl, "tool_btn", name, mddId, String.valueOf(index));
        tool.put("isFirst", first);
        tool.put("name", name);
        tool.put("icon", base + "/static/tool/" + icon + ".png");
        return tool;
    }

    private static Map<String, Object> category(String name, List<Map<String, Object>> tools) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryName", name);
        category.put("toolList", tools);
        return category;
    }

    private static Map<String, Object> styled(String style, Map<String, Object> data) {
        Map<String, Object> styled = new LinkedHashMap<>();
        styled.put("style", style);
        styled.put("data", data);
        return styled;
    }

    private static Map<String, Object> module(String title, String subTitle, String style, List<Map<String, Object>> contents,
            List<Map<String, Object>> feed) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("title", title);
        module.put("subTitle", subTitle);
        module.put("style", style);
        module.put("contentList", contents);
        module.put("feedList", feed);
        return module;
    }
}
