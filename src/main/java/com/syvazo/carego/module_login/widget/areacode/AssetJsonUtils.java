package com.syvazo.carego.module_login.widget.areacode;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Asset tool.
 */

public class AssetJsonUtils {

    /**
     * Read local json file to string.
     *
     * @param context  Context.
     * @param fileName File name.
     * @return Result in string.
     */
    public static String readAssetText(Context context, String fileName) {
        // Lines are joined with no separator, which JSON tolerates because line breaks only
        // separate tokens.
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "utf-8"))) {
            String content;
            while ((content = reader.readLine()) != null) {
                stringBuilder.append(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 将json字符串转化为需要的对象.
     *
     * @param <T>   返回对象.
     * @param json  json字符串.
     * @param aType 类型.
     * @return 输出对象.
     */
    public static <T> T fromJson(String json, Type aType) {
        // Gson returns null for empty input, so callers must handle a null result.
        Gson gson = new Gson();
        return gson.fromJson(json, aType);
    }
}
