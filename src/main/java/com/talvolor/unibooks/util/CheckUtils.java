package com.talvolor.unibooks.util;

/**
 * 格式校验工具类
 */
public class CheckUtils {

    /**
     * 手机号校验: a mainland mobile number is exactly 11 digits and starts with 1, e.g. "13812345678".
     */
    public static boolean checkPhoneNumber(String mobile) {
        return mobile.matches("1\\d{10}");
    }
}
