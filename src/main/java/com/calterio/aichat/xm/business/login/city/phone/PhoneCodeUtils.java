package com.calterio.aichat.xm.business.login.city.phone;

import com.calterio.aichat.xm.common.CommonSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The country dial-code table, read once from assets/phone_code.csv (Chinese name, English name,
 * code, the letter it files under, pinyin by syllable) and grouped by letter.
 */
public class PhoneCodeUtils {
    private static final String TABLE = "phone_code.csv";
    /**
     * The codes the sign-in page names: 86, its default, and 00, which it gives "其他国家".
     */
    private static final List<String> HOT_CODES = Arrays.asList("86", "00");
    private static PhoneCodeUtils instance;

    private final Map<String, List<PhoneCodeModel>> phoneCodeMap = new HashMap<>();
    private final List<PhoneCodeModel> hotCountry = new ArrayList<>();

    private PhoneCodeUtils() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CommonSDK.getApplication().getAssets().open(TABLE), StandardCharsets.UTF_8))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] column = line.split(",");
                StringBuilder initials = new StringBuilder();
                for (String syllable : column[4].split(" ")) {
                    initials.append(syllable.charAt(0));
                }
                // The English name stands for the destination id, which the table does not hold.
                PhoneCodeModel model = new PhoneCodeModel(column[0], column[1], column[1], column[2],
                        initials.toString(), column[4].replace(" ", ""));
                List<PhoneCodeModel> group = phoneCodeMap.get(column[3]);
                if (group == null) {
                    group = new ArrayList<>();
                    phoneCodeMap.put(column[3], group);
                }
                group.add(model);
                if (HOT_CODES.contains(column[2])) {
                    hotCountry.add(model);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(TABLE, e);
        }
    }

    public static synchronized PhoneCodeUtils getInstance() {
        if (instance == null) {
            instance = new PhoneCodeUtils();
        }
        return instance;
    }

    /**
     * Letter to the countries filed under it, in the table's order.
     */
    public Map<String, List<PhoneCodeModel>> getPhoneCodeMap() {
        return phoneCodeMap;
    }

    public static List<PhoneCodeModel> getHotCountry() {
        return getInstance().hotCountry;
    }
}
