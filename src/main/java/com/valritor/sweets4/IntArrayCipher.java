package com.valritor.sweets4;

/**
 * XOR-decodes int arrays with a string key.
 */
abstract class IntArrayCipher {
    static String key;

    public static int[] decode(int[] data) {
        return decodeDefault(data);
    }

    public static int[] decodeWith(int[] data, String key) {
        return xorWithKey(data, key);
    }

    // XORs each value with the key, walking the key from its last character backwards and wrapping around
    public static int[] xorWithKey(int[] data, String key) {
        int[] result = new int[Util.length(data)];
        // For example, with a key of length 3 the characters are used in the order 2, 1, 0, 2, and
        // so on. An empty key throws.
        int idx = key.length();
        for (int i = 0; i < Util.length(data); i++) {
            idx--;
            result[i] = data[i] ^ key.charAt(idx);
            if (idx == 0) idx = key.length();
        }
        return result;
    }

    public static int[] decodeDefault(int[] data) {
        return xorWithKey(data, key);
    }
}
