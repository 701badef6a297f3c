/*
 * Derives short strings from an input by sampling characters at fixed steps or by reversing it.
 * Each method returns null if the input is null.
 */
package cn.dalvotor.commonsdk.util;

/**
 * 字符串取样工具
 *
 */
public class StringSampler {

    /**
     * 从一个字符串中每隔3个字符取一个字符，组成一个最多16位的字符串
     * @param str 指定的字符串
     * @return String
     */
    public static String takeEveryThirdChar(String str){
        try{
            String result = new String();
            int charNum = 16;		//结果最多16位
            int len = str.length();
            int i=0;
            // Takes indices 0, 3, 6 and so on until 16 characters are collected; abcdefg gives
            // adg, and reaching 16 needs at least 46 characters.
            while(i <= len-1 && result.length()<charNum){
                result += str.charAt(i);
                i=i+3;
            }
            return result;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个字符串复制4份，然后每隔7个字符取一个字符，组成一个最多16位的字符串
     * @param str 指定的字符串
     * @return String
     */
    public static String takeEverySeventhCharOfRepeated(String str){
        try{
            // Repeating the input gives short strings more characters to sample: for abc, s is
            // abcabcabcabc, and indices 0 and 7 give ab.
            String s = str+str+str+str;		//将传入的字符串复制4份
            String result = new String();
            int charNum = 16;
            int len = s.length();
            int i=0;
            // Stops at 16 characters or at the end of s; 16 needs s of at least 106 characters, so
            // an input of at least 27.
            while(i <= len-1 && result.length()<charNum){
                result += s.charAt(i);
                i=i+7;
            }
            return result;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反转一个字符串，然后返回
     * @param str 原始字符串
     * @return String 反转结果
     */
    public static String reverse(String str){
        try{
            String s = new String();
            int len = str.length();

            // Appends characters from last to first, so abc becomes cba and empty input gives an
            // empty string.
            for(int i=0;i<len;i++){
                s+=str.charAt(len-1-i);
            }
            return s;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
