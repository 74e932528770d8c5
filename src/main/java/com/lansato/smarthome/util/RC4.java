/*
 * Applies the RC4 stream cipher: initKey builds a 256-byte permutation from the key, and RC4Base
 * walks it to make a keystream that is XORed with the data. Because XOR is its own inverse, the
 * same call with the same key both encrypts and decrypts. Each call starts from a fresh
 * permutation, so no state carries over between calls.
 */
package com.lansato.smarthome.util;

/**
 * RC4
 */
public class RC4
{
    /**
     * @param data
     *            加密/解密的数据
     * @param key
     *            密钥
     * @return byte[] 加密/解密后的数据
     */
    public static byte[] encodeOrDecode(byte[] data, String key) {
        // Null or empty data or key returns null rather than an empty array.
        if (data == null || key == null) {
            return null;
        }
        if (data.length == 0 || key.length() == 0) {
            return null;
        }
        return RC4Base(data, key);
    }

    /**
     * 根据密钥初始化S盒子
     *
     * @param aKey
     *            密钥
     * @return byte[] 已初始化完成的S盒子数组
     */
    private static byte[] initKey(String aKey) {
        byte[] s = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        // The key's bytes come from the platform default charset, so one key string can yield
        // different keystreams on platforms whose defaults differ.
        byte[] key = aKey.getBytes();
        if (key == null || key.length == 0)
        {
            return null;
        }
        int j = 0;
        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            // Reuses the key bytes cyclically through keyIndex; masking with 0xFF keeps j within
            // 0..255.
            j = ((key[keyIndex] & 0xFF) + (s[i] & 0xFF) + j)&0xFF;
            byte temp = s[i];
            s[i] = s[j];
            s[j] = temp;
            keyIndex = (keyIndex + 1) % key.length;
        }
        return s;
    }

    /**
     * RC4加解密算法
     *
     * @param input
     *            加密/解密明文数据
     * @return byte[] 加密/解密后的数据
     */
    private static byte[] RC4Base(byte[] input, String key) {
        byte[] s = initKey(key);
        int i = 0, j = 0;
        byte[] output = new byte[input.length];
        for (int offset = 0; offset < input.length; offset++) {
            // i steps by one and j by the current s[i], both mod 256; after the swap, s at the sum
            // of the two swapped values is the keystream byte.
            i = ((i + 1)&0xFF);
            j = ((j + (s[i]&0xFF))&0xFF);
            byte temp = s[i];
            s[i] = s[j];
            s[j] = temp;
            int t = ((s[i]&0xFF) + (s[j]&0xFF))&0xFF;
            byte k = s[t];
            output[offset] = (byte) (input[offset] ^ k);
        }
        return output;
    }



}
