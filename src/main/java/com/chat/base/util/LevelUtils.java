/*
 * Maps nobility and level numbers to drawable ids for badges, with 0 meaning no icon, and loads a
 * nobility background from a URL.
 */
package com.chat.base.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chat.base.R;

public class LevelUtils {

  public static void drawNobilityBg(ImageView img, String url) {
    // A null or empty URL leaves the image untouched.
    if(TextUtils.isEmpty(url)) return;
      GlideUtils.loadWith(img,url);
  }
  /**
   * Ignores its argument and always returns an empty string.
   */
  public static String getDefaultNobilityText(String zh){
    return "";
  }
 /**
  * Levels 1–5 share the first icon, 6–8 map to icons 2–4, 108 to icon 5; anything else gives 0.
  */
 public static int getNobilityIconId(int nobleLevel){
   switch (nobleLevel){
     case 1:
     case 2:
     case 3:
     case 4:
     case 5:
       return R.drawable.icon_nobility_id_1;
     case 6:
       return R.drawable.icon_nobility_id_2;
     case 7:
       return R.drawable.icon_nobility_id_3;
     case 8:
       return R.drawable.icon_nobility_id_4;
     case 108:
       return R.drawable.icon_nobility_id_5;
   }
   return 0;
 }
 /**
  * Each band of ten levels picks the next icon, e.g. 23 gets icon 3; 91 and above get icon 10.
  */
 public static int getNobleLevelIcon(int svipLevel){
   if(svipLevel<1) return 0;
   if(svipLevel >= 1 && svipLevel <= 10){
     return R.drawable.icon_nobel_level_1;
   }else if(svipLevel >= 11 && svipLevel <= 20){
     return R.drawable.icon_nobel_level_2;
   }else if(svipLevel >= 21 && svipLevel <= 30){
     return R.drawable.icon_nobel_level_3;
   }else if(svipLevel >= 31 && svipLevel <= 40){
     return R.drawable.icon_nobel_level_4;
   }else if(svipLevel >= 41 && svipLevel <= 50){
     return R.drawable.icon_nobel_level_5;
   }else if(svipLevel >= 51 && svipLevel <= 60){
     return R.drawable.icon_nobel_level_6;
   }else if(svipLevel >= 61 && svipLevel <= 70){
     return R.drawable.icon_nobel_level_7;
   }else if(svipLevel >= 71 && svipLevel <= 80){
     return R.drawable.icon_nobel_level_8;
   }else if(svipLevel >= 81 && svipLevel <= 90){
     return R.drawable.icon_nobel_level_9;
   }else if(svipLevel >= 91){
     return R.drawable.icon_nobel_level_10;
   }
   return 0;
 }

}
