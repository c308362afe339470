package validator;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers typed by the user (area code 86 only).
 */
public class PhoneValidator {

    // Mainland mobile numbers: 11 digits, 1 then 3-9.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
