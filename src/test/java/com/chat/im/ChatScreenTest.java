package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.openChat;
import static com.chat.im.ChatUsers.peer;
import static com.chat.im.ChatUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.base.bean.message.UserMessage;
import com.chat.base.net.repository.ChatTopRemarkRepository;
import com.chat.im.ChatUsers.Peer;
import com.chat.im.ui.ChatActivity;
import com.chat.im.ui.message.ChatSettingActivity;
import com.chat.im.utils.dialog.ChatSettingRemarkDialog;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chat row opens the chat screen with that peer, whose header shows the peer's nickname (or
 * the remark given to the peer) and, for a peer not followed, no follow label.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void openingAChatShowsThePeersHeader() {
    StandIn.pointApp();
    StandInStore store = StandIn.server.store();
    FlutterSide.saveLoggedInUser();
    StandInStore.User peer = store.createUser("86", "136" + System.nanoTime() % 100_000_000L, "secret1");
    peer.sex = "2";
    peer.nickname = "Peer" + peer.uid;

    // The chat list's row for that peer, opened from the screen that shows the list.
    Activity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    UserMessage row = new UserMessage();
    row.setType("one");
    row.setToUid(String.valueOf(peer.uid));
    ChatMsgUtils.Companion.getInstance().openChatPage(new Intent(), list, row, false);

    Intent toChat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
    ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
    StandIn.await("the peer's nickname in the header",
        () -> peer.nickname.equals(chat.getNameView().getText().toString()));
    // The relation to the peer is not known (and not followed): no follow label.
    assertEquals(View.GONE, chat.getAttentionView().getVisibility());
  }

  /**
   * A user the app has stored (the sender of a text, stored with an empty remark) titles the chat
   * with the nickname alone; once a remark is saved for the user, with the remark.
   */
  @Test
  public void aStoredUsersChatIsTitledByTheNicknameOrByTheRemark() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    openChat(app, peer.user);
    peer.send(app, "hi app");
    String session = app.uid + "-" + peer.user.uid;
    StandIn.await("the sender stored with an empty remark",
        () -> ChatTopRemarkRepository.Companion.getTopRemarkInfo(session) != null);

    List<String> titles = titlesOfChatWith(peer.user);
    StandIn.await("the nickname as the title", () -> titles.contains(peer.user.nickname));
    StandIn.idleFor(1000);
    assertTrue(titles.toString(), titles.stream().allMatch(peer.user.nickname::equals));

    // The remark given in the chat's settings (its top-right icon), saved once the server took it.
    ChatActivity chat = openChat(app, peer.user);
    tap(chat.getRightChatIcon());
    ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, StandIn.nextStartedActivity())
        .setup().get();
    StandIn.await("the chat's settings", () -> peer.user.nickname.equals(settings.getmBinding().nicknameTv.getText().toString()));
    tap(settings.getmBinding().remarkLayout);
    StandIn.await("the remark dialog", () -> remarkDialog(settings) != null);
    View dialog = remarkDialog(settings);
    ((EditText) dialog.findViewById(R.id.remark_input_et)).setText("Bestie");
    tap(dialog.findViewById(R.id.ensure_tv));
    StandIn.await("the remark saved",
        () -> "Bestie".equals(ChatTopRemarkRepository.Companion.getTopRemarkInfo(session).getRemark()));
    assertEquals("Bestie", StandIn.server.store().remarkOf(app.uid, String.valueOf(peer.user.uid)));
    List<String> again = titlesOfChatWith(peer.user);
    StandIn.await("the remark as the title", () -> again.contains("Bestie"));
    StandIn.idleFor(1000);
    assertEquals("Bestie", again.get(again.size() - 1));
  }

  /** A gift card the other user shares shows the gift it names. */
  @Test
  public void aSharedGiftCardShowsTheGiftItNames() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    ChatActivity chat = openChat(app, peer.user);
    peer.send(app, "gift_wall", "{\"action\":1,\"g_name\":\"Rose\",\"g_icon\":\"\",\"g_id\":\"7\"}");

    RecyclerView messages = chat.findViewById(R.id.lv_chat);
    TextView title = ChatUsers.row(messages, ChatGamesTest.rowOf(messages, "Rose")).findViewById(R.id.tv_title);
    assertEquals(chat.getString(R.string.can_give_gift, "Rose"), title.getText().toString());
  }

  private static View remarkDialog(ChatSettingActivity settings) {
    return settings.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof ChatSettingRemarkDialog).map(f -> f.getView()).findFirst().orElse(null);
  }

  /** The titles the chat with the user shows from its start on, opened as a chat row opens it. */
  private static List<String> titlesOfChatWith(StandInStore.User other) {
    ActivityController<ChatActivity> chat = ChatUsers.chatCreated(other);
    List<String> titles = new CopyOnWriteArrayList<>();
    chat.get().getNameView().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        titles.add(s.toString());
      }
    });
    chat.start().postCreate(null).resume().visible();
    return titles;
  }
}
