/*
 * Checks that a one-to-one chat row tapped inside a room opens ChattingRoomWindowDialog over that
 * room, and that a true-words question from the peer can be answered there. openFromRoom uses a
 * bare AppCompatActivity as the room and hands ChatMsgUtils a row for the peer. It then polls
 * open(), which walks the view tree of Robolectric's latest dialog, until the chat view appears.
 * Each test logs the app account in and connects it before opening the chat.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.StandIn;
import com.chat.base.bean.message.UserMessage;
import com.chat.im.ui.ChattingRoomWindowDialog;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Inside a room, a chat row opens the half-screen chat over the room, where the chat games play too. */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenChatTest {

  @Before
  public void start() {
    // Paired with ChatUsers.stop() in finish(), which JUnit runs after every test, even one that
    // fails.
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  /** The half-screen chat shown over the room (XPopup shows it in a dialog), or null. */
  static ChattingRoomWindowDialog open() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // A dialog that holds no chat view also gives null, so StandIn.await keeps polling.
    return dialog == null ? null : find(dialog.getWindow().getDecorView());
  }

  /**
   * Depth-first search that checks a view before its children, and children in index order; it
   * returns the first match, or null when the subtree has none.
   */
  private static ChattingRoomWindowDialog find(android.view.View v) {
    if (v instanceof ChattingRoomWindowDialog) {
      return (ChattingRoomWindowDialog) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ChattingRoomWindowDialog found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** A chat row with the peer tapped inside a room: the half-screen chat opens over it. */
  private static void openFromRoom(ChatUsers.Peer peer) {
    Activity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    UserMessage row = new UserMessage();
    row.setType("one");
    row.setToUid(String.valueOf(peer.user.uid));
    // The last argument is true because the tap comes from inside a room; NoticesTest passes false
    // for the conversation list.
    ChatMsgUtils.Companion.getInstance().navigateByMessageType(room, row, true);
    StandIn.await("the half-screen chat", () -> open() != null);
  }

  @Test
  public void aChatRowInsideARoomOpensTheHalfScreenChatWithThePeer() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);
    openFromRoom(peer);
    ChattingRoomWindowDialog chat = open();
    StandIn.await("the peer's name", () -> chat.getNicknameTv() != null && peer.user.nickname.equals(String.valueOf(chat.getNicknameTv().getText())));
  }

  @Test
  public void aTrueWordsQuestionInTheHalfScreenChatIsAnsweredAndTheAnswerReachesTheAsker() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);
    openFromRoom(peer);
    RecyclerView messages = open().getRecyclerView();

    JsonObject asked = peer.request("pw/app/api/v4/truewords.json", Map.of("target_id", String.valueOf(app.uid)));
    String relation = asked.getAsJsonObject("data").getAsJsonObject("msg").get("relation_id").getAsString();
    // The card is located by the relation_id the server returned for this question, so a row from
    // another question cannot match.
    int card = ChatGamesTest.rowOf(messages, "\"relation_id\":\"" + relation + "\"");
    RecyclerView answers = ChatUsers.row(messages, card).findViewById(R.id.true_words_rv);
    ChatUsers.tapRow(answers, 0, R.id.ture_words_problem_tv);

    // Tapping the first answer sends it to the peer. The content of its one_chat frame is itself a
    // JSON string, so it is parsed a second time before answer_code is read.
    JsonObject answer = JsonParser.parseString(peer.await("one_chat", "chatbox_trueWord_answer").get("content").getAsString())
        .getAsJsonObject();
    assertEquals("1", answer.get("answer_code").getAsString());
  }
}
