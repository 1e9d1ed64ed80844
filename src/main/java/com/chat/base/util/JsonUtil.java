package com.chat.base.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
  /**
   * Reads the "code" field of a json string.
   *
   * @param jsonString string
   * @return code, or an empty string if the json cannot be parsed
   */
  public static String parseCode(String jsonString)
  {
    try
    {
      JSONObject jsonObject = new JSONObject(jsonString);
      // optString yields "" when "code" is absent, so the caller cannot tell this from a parse
      // failure.
      return jsonObject.optString("code");
    }
    catch(JSONException e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Reads the "msg" field of a json string.
   *
   * @param jsonString string
   * @return msg, or an empty string if the json cannot be parsed
   */
  public static String parseMsg(String jsonString)
  {
    try
    {
      JSONObject jsonObject = new JSONObject(jsonString);
      return jsonObject.optString("msg");
    }
    catch(JSONException e)
    {
      e.printStackTrace();
      return "";
    }
  }
  /**
   * Copies every key of fromJson into toJson, overwriting keys both share, and returns the mutated
   * toJson. A null toJson returns fromJson itself. A null fromJson throws NullPointerException
   * here, which is not caught.
   */
  public static JSONObject mergeJson(JSONObject fromJson,JSONObject toJson) {
    if(toJson==null) return fromJson;
    try {
      Iterator<String> it = fromJson.keys();
      while(it.hasNext()){
        String key = it.next().toString();
        toJson.put(key,fromJson.get(key));
      }
    } catch (JSONException e) {
      // Keys copied before the failing key remain in toJson.
      e.printStackTrace();
    }
    return toJson;
  }
}
