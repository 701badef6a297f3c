/*
 * Holds one string key and its string value, both set by the constructor and left public and
 * mutable.
 */
package cn.dalvotor.commonsdk.util;

public class KeyValuePair {
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public String key;
    public String value;
}
