/*
 * Static string helpers for URLs: taking the file name from a path, building query strings from a
 * map or from alternating key/value arguments, parsing a query back into a map, and UTF-8 percent
 * encoding and decoding. The builders and the parser neither encode nor decode, so any escaping is
 * left to urlEncode and urlDecode.
 */
package com.lanrenia.android.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class URLUtils {
    /***
     *
     * @param url  http://127.0.0.1/ap/bb.jpg.
     * @return bb.jpg.
     */
    public static String urlPathParse(String url){
        //  http://127.0.0.1/ap/bb.jpg
        String[] strs = url.split("/");
        return strs[strs.length-1].split("\\?")[0];
    }

    /**
     * 通过键值对，生成 URL 参数
     * @param map
     * @return Url<String>
     */
    public static String map2String(Map<String,String> map){
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty map yields null rather than an empty string.
        if (map!=null && map.size()>0){
            Set<String> keys = map.keySet();
            Iterator<String> iterator = keys.iterator();
            int idx = 0;
            while (iterator.hasNext()){
                String key = iterator.next();
                // The first pair gets "?" and later ones "&", e.g. {a=1, b=2} gives "?a=1&b=2";
                // pair order follows the map's iteration order.
                if(idx==0){
                    stringBuffer.append("?"+key);
                    stringBuffer.append("="+map.get(key));
                }else {
                    stringBuffer.append("&"+key);
                    stringBuffer.append("="+map.get(key));
                }
                idx++;
            }
            return stringBuffer.toString();
        }
        return null;
    }
    /**
     * 将 key、value 交替排列的参数拼接成 GET 参数串
     * @param strs
     * @return
     */
    public static String stringToGET(String... strs){
        // Needs a non-zero, even number of strings; otherwise a ClassCastException is thrown.
        if(strs==null ||strs.length<=0 || strs.length%2!= 0){
            throw new ClassCastException("strs not complete");
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strs[0]);
        for(int idx=1;idx<strs.length;idx++){
            // Trace for ("a","1","b","2"): "a", then "=1&" at index 1, "b" at 2, "=2" at the last
            // index, giving "a=1&b=2" with no leading "?".
            if(((idx+1)%2==0) && (idx!=strs.length-1)){
                stringBuffer.append("="+strs[idx]+"&");
            }else if(idx==strs.length-1){
                stringBuffer.append("="+strs[idx]);
            }else{
                stringBuffer.append(strs[idx]);
            }
        }
        return stringBuffer.toString();
    }
    public static Map<String,String> urlToMap(String url){
        if(url==null || url.length()<=0){
            throw new ClassCastException("url not complete");
        }
        Map<String,String> params = new HashMap<String, String>();

        int end = url.length();
        // Without a "?", indexOf returns -1, so the whole string is read as the query.
        int begin = url.indexOf("?");
        String query = url.substring(begin + 1,end);
        String[] arrString = query.split("&");
        for(int idx=0;idx<arrString.length;idx++){
            String c = arrString[idx];
            String[] t= c.split("=");
            // Each pair must contain "="; a repeated key keeps its last value, e.g. "p?a=1&a=2"
            // gives {a=2}.
            params.put(t[0],t[1]);
        }
        return params;
    }

    /**
     * url 编码
     * @param str
     * @return
     */
    public static String urlEncode(String str) {
        String temp = "URLEncoder Fail";
        try {
            // UTF-8 is supported on every Java platform, so the placeholder string is returned
            // only if that lookup fails.
            temp = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * url 解码
     * @param str
     * @return
     */
    public static String urlDecode(String str) {
        String temp = "URLDecoder Fail";
        try {
            // Malformed percent escapes raise IllegalArgumentException, which this catch does not
            // handle.
            temp = URLDecoder.decode(str,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  temp ;
    }
}
