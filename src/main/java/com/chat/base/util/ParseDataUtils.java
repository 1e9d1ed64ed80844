/*
 * Turns emoticon file names into EmoticonEntity objects. Each non-empty name is trimmed and loses
 * its last extension, and its URL-encoded form becomes a gif asset path under
 * flutter_assets/assets/emoji that the given scheme turns into a URI. The entity gets that URI and
 * the unencoded base name.
 */
package com.chat.base.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.utils.imageloader.ImageBase;

public class ParseDataUtils {
    public static ArrayList buildEmoticons(String[] str, ImageBase.Scheme scheme) {
        try {
            ArrayList emoticonEntities = new ArrayList();

            // A null array throws at str.length, and the catch returns null instead of a list;
            // null or empty entries are skipped.
            for(int e = 0; e < str.length; ++e) {
                if (!TextUtils.isEmpty(str[e])) {
                    String name = str[e].trim();
                    String code_name = name;
                    String uri;
                    if (name.contains(".")) {
                        code_name = name.substring(0, name.lastIndexOf("."));
                    }
                    // URLEncoder turns spaces into '+', e.g. "smile face.png" gives the code name
                    // "smile+face", the asset "smile+face.gif" and the display name "smile face".
                    code_name = URLEncoder.encode(code_name, "UTF-8");
                    uri = scheme.toUri("flutter_assets/assets/emoji/" + code_name + ".gif");

                    // A name with no dot is kept as it is.
                    name = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
                    EmoticonEntity entity = new EmoticonEntity(uri, name);
                    emoticonEntities.add(entity);
                }
            }
            return emoticonEntities;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
