/*
 * Checks JsonUtil's readers of the answer envelope, and its merge of one JSON object into another.
 */
package com.chat.base.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's answer envelope as the app reads it: code and msg, with "" for a broken answer. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

  @Test
  public void readsCodeAndMessageOfAnAnswerAndEmptyForABrokenOne() {
    String answer = "{\"code\":-5,\"msg\":\"account banned\",\"data\":{}}";
    // The numeric code comes back as the string "-5".
    assertEquals("-5", JsonUtil.parseCode(answer));
    assertEquals("account banned", JsonUtil.parseMsg(answer));
    // Non-JSON input and a missing msg both read as the empty string rather than throwing.
    assertEquals("", JsonUtil.parseCode("<html>502</html>"));
    assertEquals("", JsonUtil.parseMsg("{\"code\":1}"));
  }

  @Test
  public void mergeCopiesEveryKeyOverTheTarget() throws Exception {
    JSONObject to = new JSONObject("{\"a\":1,\"b\":2}");
    // The first argument is copied over the second: b takes 3, c is added and a keeps 1.
    JSONObject merged = JsonUtil.mergeJson(new JSONObject("{\"b\":3,\"c\":4}"), to);
    assertEquals(3, merged.getInt("b"));
    assertEquals(4, merged.getInt("c"));
    assertEquals(1, merged.getInt("a"));
  }
}
