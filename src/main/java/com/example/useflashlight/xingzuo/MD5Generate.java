/*
 * Hashes a string's bytes with MessageDigest MD5 and renders the 16-byte digest as 32 lowercase
 * hex characters, two per byte; getBytes uses the platform default charset.
 */
package com.example.useflashlight.xingzuo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Generate {
    /**
     * 计算字符串的md5值，以十六进制字符串返回
     */
    public static String getMD5Pass(String str) {
        StringBuilder builder = new StringBuilder();
        try {
            //获取md5的实例
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //对str进行md5计算
            digest.update(str.getBytes());
            // 通过digest方法，返回上面计算的结果
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                int value = b;
                // 获取正数
                if (value < 0) {
                    // Adding 256 maps the signed byte range onto 0 to 255, e.g. -1 becomes 255 and
                    // prints ff.
                    value += 256;
                }
                // 不足两位时补0
                if (value < 16) {
                    // Without this pad, byte 10 would print a instead of 0a and the result would
                    // be shorter than 32 characters.
                    builder.append("0");
                }
                // 将结果转换成16进制数字
                String hexString = Integer.toHexString(value);
                // 追加返回
                builder.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            // On this path the builder is still empty, so an empty string is returned.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
