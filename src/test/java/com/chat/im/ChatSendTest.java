package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.openChat;
import static com.chat.im.ChatUsers.peer;
import static com.chat.im.ChatUsers.stored;
import static com.chat.im.ChatUsers.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.base.R;
import com.chat.base.bean.message.ChatMessage;
import com.chat.im.ChatUsers.Peer;
import com.chat.im.ui.ChatActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Sending from the chat screen, from its own views, with the other user on the stand-in
 * server's socket: text and emoticon, voice, picture, gift.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void aTextAndAnEmoticonSentFromTheChatReachThePeerAndTheAnswerComesBack() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    ChatActivity chat = openChat(app, peer.user);

    ((EditText) chat.findViewById(R.id.et_chat)).setText("hi peer");
    tap(chat.findViewById(R.id.btn_send));

    // peer.await yields the payload of the frame with that action, here the text the app sent.
    JsonObject got = peer.await("one_chat");
    assertEquals("hi peer", got.get("content").getAsString());
    assertEquals(String.valueOf(app.uid), got.get("send_uid").getAsString());
    // A successful send empties the input field.
    assertEquals("", ((EditText) chat.findViewById(R.id.et_chat)).getText().toString());
    long sequenceId = got.get("sequence_id").getAsLong();
    String session = app.uid + "-" + peer.user.uid;
    // send_status 1 together with the sequence id the peer saw shows that the locally stored row
    // was updated from the server's answer, not merely written when sending.
    StandIn.await("the sent message confirmed in the store", () -> {
      ChatMessage m = stored(session, "hi peer");
      return m != null && m.getSend_status() == 1 && m.getSequence_id() == sequenceId;
    });

    peer.send(app, "hi app");
    StandIn.await("the answer stored beside it", () -> stored(session, "hi app") != null);
    // Location 1 marks the received message and location 2 the one the app sent, both in the same
    // session.
    assertEquals(1, stored(session, "hi app").getLocation());
    assertEquals(2, stored(session, "hi peer").getLocation());

    // The emoticon panel: its first emoticon goes out as an image message of its picture.
    tap(chat.findViewById(R.id.btn_face));
    RecyclerView emoticons = chat.findViewById(R.id.emoti_recycle_view);
    StandIn.await("the emoticons laid out", () -> emoticons.getChildCount() > 0);
    tap(emoticons.getChildAt(0));
    // Two "one_chat" frames means the text plus the emoticon, so skip(1) below picks the
    // emoticon's frame.
    StandIn.await("the emoticon at the peer", () -> peer.frames.stream().filter(f -> "one_chat".equals(f.get("action").getAsString())).count() == 2);
    JsonObject emoticon = peer.frames.stream().filter(f -> "one_chat".equals(f.get("action").getAsString()))
        .skip(1).findFirst().get().getAsJsonObject("data");
    assertEquals("image", emoticon.get("msg_type").getAsString());
    // The asset path goes out with its square brackets percent-encoded (%5B and %5D).
    assertEquals("flutter_assets/assets/emoji/%5Bhapp2%5D.gif", emoticon.get("content").getAsString());
  }

  @Test
  public void holdingTheTalkButtonSendsAVoiceMessageWhoseUrlServesTheRecording() throws Exception {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    ChatActivity chat = openChat(app, peer.user);
    // The user lets the app use the microphone when asked.
    shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

    // Switches the input area to the press-to-talk view that the next line checks.
    tap(chat.findViewById(R.id.voice_layout));
    View talk = chat.findViewById(R.id.press_speak_view);
    assertEquals(View.VISIBLE, talk.getVisibility());
    // A press on the talk view starts recording, and the matching ACTION_UP below ends it.
    talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    // Held for a few seconds (the app times the recording by the wall clock).
    StandIn.idleFor(3200);
    talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    // Held again while that recording is still on its way: the app asks the user to wait.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    StandIn.await("the word to wait", () -> chat.getString(R.string.uploading_recording_file_please_wait).equals(StandIn.latestToast()));
    talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    // Lets the main looper run the release and the pending upload before waiting on the peer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

    JsonObject got = peer.await("one_chat");
    assertEquals("voice", got.get("msg_type").getAsString());
    // "URL,seconds"
    String[] voice = got.get("content").getAsString().split(",");
    int seconds = Integer.parseInt(voice[1]);
    // The button was held 3200 ms, so at least 3 whole seconds are expected.
    assertTrue(seconds >= 3);
    byte[] mp3 = fetch(voice[0]);
    // As many seconds at 32 kbit/s (4000 bytes a second), in MPEG audio frames (each starts with
    // 11 sync bits).
    assertTrue(mp3.length >= seconds * 4000);
    assertEquals(0xFF, mp3[0] & 0xFF);
    // Masking with 0xE0 keeps the top three bits of the second byte, which with the eight bits of
    // 0xFF make up the 11 sync bits.
    assertEquals(0xE0, mp3[1] & 0xE0);
  }

  @Test
  public void aPickedPictureIsUploadedAndTheImageMessageUrlServesIt() throws Exception {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    ChatActivity chat = openChat(app, peer.user);
    shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);

    tap(chat.findViewById(R.id.picture_layout));
    // The system's photo picker: the user picks a picture.
    ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
    // The picture button must open the system photo picker, whose result is then fed back by hand.
    assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
    File picture = new File(chat.getCacheDir(), "picked.png");
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(picture)) {
      // The picked file's exact bytes are what the final comparison expects the server to serve.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    // Then uCrop's crop screen, whose cropping is native code: the user keeps the whole picture,
    // saved where the app asked.
    ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
    assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
    Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    // Copying the untouched picture to the crop output stands in for the native crop, so the
    // upload must equal the picked file byte for byte.
    Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

    JsonObject got = peer.await("one_chat");
    assertEquals("image", got.get("msg_type").getAsString());
    // The image message's content is the upload URL, and the bytes it serves must match the picked
    // file exactly.
    assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(got.get("content").getAsString()));
  }

  @Test
  public void aGiftPickedAndSentFromTheChatLowersTheBalanceReachesThePeerAndWithoutDiamondsAsksToRecharge() {
    StandInStore.User app = account("app");
    // Ten diamonds buys exactly one Heart, so the first gift empties the balance and the second
    // must be refused.
    app.diamond = 10;
    Peer peer = peer(account("peer"));
    ChatActivity chat = openChat(app, peer.user);
    // The home channel exists before the gifts are sent, so it can record the app's
    // "homeQuickRecharge" call.
    FlutterSide home = new FlutterSide("com.df/homePageChannel");
    // Waits for the peer's profile, since the gift panel is opened only after pw_uid is known.
    StandIn.await("the peer's profile", () -> chat.getUserInfo() != null && !TextUtils.isEmpty(chat.getUserInfo().pw_uid));

    tap(chat.findViewById(R.id.gift_layout));
    View root = chat.getWindow().getDecorView();
    TextView diamonds = root.findViewById(R.id.tvDiamondCount);
    RecyclerView gifts = root.findViewById(R.id.rvGiftList);
    // More than one gift must be listed because the test picks the row at index 1, and the balance
    // must show the ten diamonds.
    StandIn.await("the gifts and the balance",
        () -> gifts.getAdapter().getItemCount() > 1 && "10".equals(diamonds.getText().toString()));
    // The second gift of the list, one of it: a Heart, 10 diamonds.
    tap(ChatUsers.row(gifts, 1));
    tap(root.findViewById(R.id.tvSendGift));

    JsonObject got = peer.await("one_chat");
    assertEquals("gift", got.get("msg_type").getAsString());
    assertEquals("Heart", JsonParser.parseString(got.get("content").getAsString()).getAsJsonObject().get("name").getAsString());
    StandIn.await("the balance lowered", () -> "0".equals(diamonds.getText().toString()));
    // The server's own balance fell as well: 10 - 10 = 0.
    assertEquals(0, app.diamond);

    // No diamonds left: the server refuses the next one and the app opens the quick recharge. When
    // it closes (Flutter's answer, here at once) the app asks once more, refused again.
    tap(root.findViewById(R.id.tvSendGift));
    // Waits for the app to open the quick recharge on the Flutter home channel after the server
    // refuses the gift.
    home.received("homeQuickRecharge");
    StandIn.idleFor(1000);
    // Still exactly one chat frame at the peer: the refused gift and the retry after the recharge
    // closed sent nothing.
    assertEquals(1, peer.frames.stream().filter(f -> "one_chat".equals(f.get("action").getAsString())).count());
    // The server recorded only the first gift from this app account.
    assertEquals(1, StandIn.server.store().giftsSent().stream().filter(g -> g.fromUid == app.uid).count());
  }

  /** The bytes a URL serves. */
  private static byte[] fetch(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try (InputStream in = connection.getInputStream()) {
      // The status is checked after the stream opens, so an error status fails there with an
      // IOException before this assertion.
      assertEquals(200, connection.getResponseCode());
      return in.readAllBytes();
    } finally {
      // Disconnects whether the read succeeded or threw.
      connection.disconnect();
    }
  }
}
