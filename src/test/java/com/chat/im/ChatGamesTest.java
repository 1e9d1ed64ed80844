package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.app.StandIn;
import com.chat.base.bean.message.ChatMessage;
import com.chat.im.ui.ChatActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Dice, true words, CP invitation and CP seat inside the chat: the app's user invites
 * from the chat's game panel and the other user receives the card; the other user's own app
 * invites or asks, the app's user answers from the card in ChatActivity, and the other user sees
 * the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGamesTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  /** The app started and the chat with the peer opened (ChatUsers.openChat); its message list. */
  static RecyclerView openChat(StandInStore.User app, StandInStore.User peer) {
    // Gives back only the opened ChatActivity's message list, for the tests that need rows rather
    // than the activity.
    return ChatUsers.openChat(app, peer).findViewById(R.id.lv_chat);
  }

  /** The position of the chat's message whose content holds the text, once it is shown. */
  static int rowOf(RecyclerView messages, String text) {
    // A one-element array lets the lambda record the index, since a lambda can't assign a local
    // variable.
    int[] found = {-1};
    StandIn.await("a message with " + text, () -> {
      List<?> data = ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData();
      for (int i = 0; i < data.size(); i++) {
        // Rows are scanned from position 0, so the first message whose content contains the text
        // wins, and null contents are skipped.
        String content = ((ChatMessage) data.get(i)).getContent();
        if (content != null && content.contains(text)) {
          found[0] = i;
          return true;
        }
      }
      return false;
    });
    return found[0];
  }

  private static JsonObject content(JsonObject oneChat) {
    // A one_chat message's "content" is itself a JSON string, so it is parsed a second time into
    // an object.
    return JsonParser.parseString(oneChat.get("content").getAsString()).getAsJsonObject();
  }

  /** The view with that id in a dialog now shown, waited for. */
  static View inShownDialog(int id) {
    View[] found = new View[1];
    StandIn.await("a dialog with " + id, () -> {
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        // The assignment inside the condition keeps the view from the first showing dialog that
        // has the id; dialogs that are no longer showing are passed over.
        if (dialog.isShowing() && (found[0] = dialog.getWindow().getDecorView().findViewById(id)) != null) {
          return true;
        }
      }
      return false;
    });
    return found[0];
  }

  @Test
  public void aDiceInvitationFromTheGamePanelReachesTheOtherUserAsACard() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatActivity chat = ChatUsers.openChat(app, peer.user);

    // The multimedia button opens the game panel, which holds the dice entry tapped next.
    ChatUsers.tap(chat.findViewById(com.chat.base.R.id.btn_multimedia));
    ChatUsers.tap(chat.findViewById(com.chat.base.R.id.dice_layout));
    // The rule dialog, with the rules the server offers and the sender's invite button.
    RecyclerView rules = (RecyclerView) inShownDialog(R.id.dice_rule_rv);
    // The rule rows come from the server, so the test waits until all three are there.
    StandIn.await("the rules", () -> rules.getAdapter().getItemCount() == 3);
    assertEquals(View.VISIBLE, inShownDialog(R.id.dice_invitation_ll).getVisibility());
    ChatUsers.tap(inShownDialog(R.id.dice_invitation_tv));

    // The peer waits for a one_chat of type chatbox_szdmx_invite; the card names the app's user as
    // sender, and the server's dice game for that relation records the same uid.
    JsonObject card = content(peer.await("one_chat", "chatbox_szdmx_invite"));
    assertEquals(String.valueOf(app.uid), card.get("send_user_id").getAsString());
    assertEquals(app.uid, server.store().dice(card.get("relation_id").getAsString()).sendUid);
    StandIn.await("the app's word", () -> chat.getString(R.string.successfully_invited).equals(StandIn.latestToast()));
  }

  @Test
  public void aTrueWordsQuestionFromTheGamePanelReachesTheOtherUserWithItsAnswers() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatActivity chat = ChatUsers.openChat(app, peer.user);

    ChatUsers.tap(chat.findViewById(com.chat.base.R.id.btn_multimedia));
    ChatUsers.tap(chat.findViewById(com.chat.base.R.id.real_chat_layout));

    JsonObject question = content(peer.await("one_chat", "chatbox_trueWord_start"));
    // The question offers more than one answer tab, so choosing between answers means something.
    assertTrue(question.getAsJsonArray("tabs").size() > 1);
    String relation = question.get("relation_id").getAsString();
    assertEquals(app.uid, server.store().trueWords(relation).askUid);

    // The other user picks the first answer: the app shows it under its letter, A.
    assertEquals(1, peer.request("pw/app/api/v4/truewordsAnswer.json",
        Map.of("relation_id", relation, "answer_code", "1")).get("code").getAsInt());
    RecyclerView messages = chat.findViewById(R.id.lv_chat);
    // The answer row is found by the "answer_code" key in its content. Code 1 is shown as "A."
    // followed by the first tab's text.
    int answered = rowOf(messages, "\"answer_code\"");
    assertEquals("A." + question.getAsJsonArray("tabs").get(0).getAsJsonObject().get("msg").getAsString(),
        ((TextView) ChatUsers.row(messages, answered).findViewById(R.id.tv_content)).getText().toString());
  }

  @Test
  public void aDiceInvitationIsAcceptedFromItsCardAndTheOtherUserGetsTheThrow() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    RecyclerView messages = openChat(app, peer.user);

    // A successful invite answers code 1, with the relation id under data.msg; the card for it is
    // found by that id below.
    JsonObject invited = peer.request("pw/app/api/v4/diceInvite.json", Map.of("target_id", String.valueOf(app.uid)));
    assertEquals(1, invited.get("code").getAsInt());
    String relation = invited.getAsJsonObject("data").getAsJsonObject("msg").get("relation_id").getAsString();
    Map<String, String> toApp = Map.of("target_id", String.valueOf(app.uid));
    // One game at a time between two users.
    assertEquals(-1, peer.request("pw/app/api/v4/diceInvite.json", toApp).get("code").getAsInt());
    // Tapping szdmx_rl on the invitation's card accepts it.
    ChatUsers.tapRow(messages, rowOf(messages, "\"relation_id\":\"" + relation + "\""), R.id.szdmx_rl);

    JsonObject over = content(peer.await("one_chat", "chatbox_szdmx_over"));
    assertEquals(relation, over.get("relation_id").getAsString());
    // The game-over message carries both players' numbers, and the test requires them to differ.
    assertNotEquals(over.get("send_user_num").getAsInt(), over.get("receive_user_num").getAsInt());
    peer.await("one_chat", "chatbox_szdmx_throw");
    // Once that game is over, a new invitation to the same user gets code 1 again, where the one
    // sent while it was open got -1.
    assertEquals(1, peer.request("pw/app/api/v4/diceInvite.json", toApp).get("code").getAsInt());
  }

  @Test
  public void aTrueWordsQuestionIsAnsweredFromItsCardAndTheAnswerReachesTheAsker() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    RecyclerView messages = openChat(app, peer.user);

    JsonObject asked = peer.request("pw/app/api/v4/truewords.json", Map.of("target_id", String.valueOf(app.uid)));
    assertEquals(1, asked.get("code").getAsInt());
    JsonObject question = asked.getAsJsonObject("data").getAsJsonObject("msg");
    int row = rowOf(messages, "\"relation_id\":\"" + question.get("relation_id").getAsString() + "\"");
    RecyclerView answers = ChatUsers.row(messages, row).findViewById(R.id.true_words_rv);
    // The answers are numbered from 1 while rows count from 0, so tapping row 1 sends answer_code
    // "2" with the second tab's text as title.
    ChatUsers.tapRow(answers, 1, R.id.ture_words_problem_tv);

    JsonObject answer = content(peer.await("one_chat", "chatbox_trueWord_answer"));
    assertEquals("2", answer.get("answer_code").getAsString());
    assertEquals(question.getAsJsonArray("tabs").get(1).getAsJsonObject().get("msg").getAsString(),
        answer.get("title").getAsString());
  }

  @Test
  public void aCpInvitationAgreedFromItsCardMakesBothACpAndBothAreTold() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    RecyclerView messages = openChat(app, peer.user);

    // The server creates a CP invitation from the peer to the app's user, and its card is found by
    // cp_invitation_id.
    StandInStore.CpInvite invite = server.inviteCp(peer.user.uid, app.uid);
    int row = rowOf(messages, "\"cp_invitation_id\":\"" + invite.id + "\"");
    // The card drops a tap within 500 ms of uptime (NoDoubleClickUtil.isRepeatedClick): the
    // test's clock starts near 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ChatUsers.tapRow(messages, row, R.id.cp_agree);

    peer.await("cp_invitation_success");
    // The peer is told twice: cp_invitation_success, then a one_chat operation message whose
    // invitation_status is "1".
    assertEquals("1", content(peer.await("one_chat", "cp_invitation_operation")).get("invitation_status").getAsString());
    assertTrue(server.store().coupled(app.uid, peer.user.uid));
    // The card updates after the answer arrives, so the test polls until cp_disagree shows the
    // "agreed" string.
    StandIn.await("the card shows the agreement", () -> {
      TextView status = ChatUsers.row(messages, row).findViewById(R.id.cp_disagree);
      return status.getText().toString().equals(messages.getContext().getString(R.string.agreed));
    });
  }

  @Test
  public void aCpSeatApplicationAcceptedFromItsCardMakesBothACp() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    RecyclerView messages = openChat(app, peer.user);

    // A CP seat application from the peer; its card is found by the application's "id" and
    // confirmed with tv_rela_confirm.
    StandInStore.CpInvite apply = server.applyCpSeat(peer.user.uid, app.uid);
    int row = rowOf(messages, "\"id\":\"" + apply.id + "\"");
    ChatUsers.tapRow(messages, row, R.id.tv_rela_confirm);

    peer.await("cp_invitation_success");
    assertTrue(server.store().coupled(app.uid, peer.user.uid));
    // The check reads the message at the same row index, so it assumes no message arrives above it
    // meanwhile; the card counts as answered once its content holds status "1".
    StandIn.await("the card answered", () ->
        ((ChatMessage) ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().get(row)).getContent().contains("\"status\":\"1\""));
  }
}
