package com.chat.flutterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.chat.app.FlutterSide;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.base.chatsocket.AgoraAudioBgMusicManager;
import com.chat.base.chatsocket.AgoraAudioConsKt;
import com.chat.base.util.ScreenUtils;
import com.chat.flutterlib.floatview.LiveFloatView;
import com.chat.flutterlib.floatview.RoomFloatView;
import com.chat.standin.server.StandInStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A voice room (join, role, microphone, quit; the quick match), its background
 * music and the minimised room's floating window, from the Flutter channels com.df/audio and
 * com.df/chatRoom.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

  /**
   * The channel answer is cast to String first, so an answer of any other type fails here with a
   * ClassCastException.
   */
  private static JSONObject json(Object answer) throws Exception {
    return new JSONObject((String) answer);
  }

  @Test
  public void flutterJoinsARoomsVoiceChannelChangesRoleAndMicAndQuits() throws Exception {
    // The Application is kept so shadowOf(app) can read the services the audio calls start.
    Application app = StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    // A type "108" room owned by the user; its id is a channel the server knows, unlike "1" in the
    // call below.
    StandInStore.Room room = StandIn.server.store().createRoom(user.uid, "108", "My Room");
    FlutterSide audio = new FlutterSide("com.df/audio");

    // A room the server doesn't know gets no token, and the voice channel can't be joined without one.
    assertEquals(-1, json(audio.call("joinAudio",
        Map.of("channel_id", "1", "uid", user.uid, "source", "home")).value()).getInt("code"));

    // Joined with the stored room's id, the answer code is 0; the role and microphone calls after
    // it act on this joined room.
    assertEquals(0, json(audio.call("joinAudio",
        Map.of("channel_id", room.id, "uid", user.uid, "source", "home")).value()).getInt("code"));
    assertEquals(0, json(audio.call("updateAudioRole", Map.of("role", 1)).value()).getInt("code"));

    assertEquals(0, json(audio.call("updateMicState", Map.of("open", false)).value()).getInt("code"));
    // Turning the microphone off starts a service with the MIC_OFF action, carrying the joined
    // room's id as room_id.
    Intent micOff = shadowOf(app).getNextStartedService();
    assertEquals("com.chat.app.action.MIC_OFF", micOff.getAction());
    assertEquals(room.id, micOff.getStringExtra("room_id"));

    // Another room's audio relayed into this one, and its channel joined beside this one.
    StandInStore.Room other = StandIn.server.store().createRoom(0, "108", "Other Room");
    // Relaying from the joined room to the other room's id answers 0, and stopping the relay takes
    // no arguments.
    assertEquals(0, json(audio.call("getStartChannelMediaRelay",
        Map.of("roomId", room.id, "oppositeRoomId", other.id)).value()).getInt("code"));
    assertEquals(0, json(audio.call("getStopChannelMediaRelay", null).value()).getInt("code"));
    // The extra channel is joined with the other room's id and left again before the main channel
    // is quit.
    assertEquals(0, json(audio.call("joinAgoraExChannel",
        Map.of("roomId", other.id, "uid", user.uid)).value()).getInt("code"));
    assertEquals(0, json(audio.call("leaveChannelEx", null).value()).getInt("code"));

    // getNextStartedService hands out services in start order; MIC_OFF was already taken above, so
    // the next one is the STOP_AGORA_CALL service started by quitting.
    assertEquals(0, json(audio.call("quitAudio", null).value()).getInt("code"));
    assertEquals("com.chat.app.action.STOP_AGORA_CALL", shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void aJoinRoomPushAsksTheServerForAMatchingRoomAndOpensItInFlutter() throws Exception {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");
    String partyRoom = StandIn.server.store().rooms().stream()
        .filter(r -> r.type.equals("108")).findFirst().get().id;

    // The push is the activity's "event" extra: JSON with type join_room, txt as the room type,
    // and extras as a nested JSON string. Room type "999" matches no room.
    Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("event", "{\"type\":\"join_room\",\"txt\":\"999\",\"extras\":\"{}\"}")).setup();
    // The refusal shows up only as a toast, so the test polls the latest toast until its text
    // matches.
    StandIn.await("the refusal to show", () -> "暂无可匹配的房间".equals(StandIn.latestToast()));
    assertFalse(chatRoom.wasCalled("joinRoom"));

    // Room type "108" does match, so Flutter receives joinRoom with the found room's id and the
    // same type.
    Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("event", "{\"type\":\"join_room\",\"txt\":\"108\",\"extras\":\"{}\"}")).setup();
    Map<?, ?> join = (Map<?, ?>) chatRoom.received("joinRoom");
    assertEquals(partyRoom, join.get("roomId"));
    assertEquals("108", join.get("roomType"));
  }

  @Test
  public void flutterRefreshesALiveRoomsPlayKeyThroughTheNetworkChannel() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    // A type "1" room named "Live", owned by the logged-in user, whose id the refresh request
    // passes as room_id.
    StandInStore.Room room = StandIn.server.store().createRoom(user.uid, "1", "Live");
    FlutterSide network = new FlutterSide("com.df/network");
    // The network channel takes the whole request as the method string: JSON with method, a
    // relative url and a params object. The prefix stays open, so each call appends its params and
    // the two closing braces.
    String refresh = "{\"method\":\"normal\",\"url\":\"pw/app/api/v5/live/refresh_token.json\",\"params\":";

    // Unlike the audio channel, success here is code 1; a known room gets a non-empty volcSecret,
    // while room id "1" gets -1.
    JSONObject answer = json(network.call(refresh + "{\"room_id\":\"" + room.id + "\"}}", null).value());
    assertEquals(1, answer.getInt("code"));
    assertFalse(answer.getJSONObject("data").getString("volcSecret").isEmpty());
    assertEquals(-1, json(network.call(refresh + "{\"room_id\":\"1\"}}", null).value()).getInt("code"));
  }

  @Test
  public void flutterPlaysPausesAndStopsTheRoomMusic() throws Exception {
    Application app = StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    FlutterSide audio = new FlutterSide("com.df/audio");
    // The music manager is reached through its Companion's getInstance, so the test reads its play
    // state directly.
    AgoraAudioBgMusicManager music = AgoraAudioBgMusicManager.Companion.getInstance();

    // A file that isn't there can't be played: Flutter hears playFaild.
    audio.call("startAudioMixing", Map.of("filePath", new File(app.getFilesDir(), "none.mp3").getPath(),
        "loopback", false, "cycle", 1));
    // The value checked is what Flutter was sent with playFaild for the missing file.
    assertEquals(0, audio.received("playFaild"));

    // A file that exists, holding three arbitrary bytes, is enough for playSucc with 0 and
    // STATE_PLAYING.
    File song = new File(app.getFilesDir(), "song.mp3");
    Files.write(song.toPath(), new byte[] {1, 2, 3});
    audio.call("startAudioMixing", Map.of("filePath", song.getPath(), "loopback", false, "cycle", 1));
    assertEquals(0, audio.received("playSucc"));
    assertEquals(AgoraAudioConsKt.STATE_PLAYING, music.getPlayState());

    // Pausing reports playSucc again, now with 1, and moves the state to STATE_PAUSE.
    audio.call("pauseAudioMixing", null);
    assertEquals(1, audio.received("playSucc"));
    assertEquals(AgoraAudioConsKt.STATE_PAUSE, music.getPlayState());

    audio.call("stopAudioMixing", null);
    // The stop isn't checked at once: the test polls until the state reaches STATE_IDLE.
    StandIn.await("the music to stop", () -> music.getPlayState() == AgoraAudioConsKt.STATE_IDLE);
  }

  @Test
  public void aLiveRoomsFloatDraggedToTheBottomClosesAndLeavesTheRoom() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");
    View screen = main.getWindow().getDecorView();

    // showLiveSuspend puts a LiveFloatView under the activity's decor view, where FlutterSide.find
    // locates it.
    chatRoom.call("showLiveSuspend", Map.of("roomId", "1", "userId", "2", "roomIcon", "", "showState", "0")).value();
    View window = FlutterSide.find(screen, LiveFloatView.class);
    // The drag target is 100 px above the screen's bottom edge, reached from a touch at (10, 10).
    int bottom = ScreenUtils.getScreenHeight() - 100;
    long now = SystemClock.uptimeMillis();
    // One gesture of down, move and up, all with the same down time and 50 ms apart; releasing
    // near the bottom sends quitRoom to Flutter and removes the window.
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, bottom, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, bottom, 0));
    chatRoom.received("quitRoom");
    assertNull(FlutterSide.find(screen, LiveFloatView.class));
  }

  @Test
  public void aMinimisedRoomFloatsOverTheScreenAndATapTakesFlutterBackIntoIt() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");
    View screen = main.getWindow().getDecorView();

    // A shown float is found under the decor view, and dismissSuspend removes it again.
    chatRoom.call("showSuspend", Map.of("roomIcon", "")).value();
    assertNotNull(FlutterSide.find(screen, RoomFloatView.class));
    chatRoom.call("dismissSuspend", null).value();
    assertNull(FlutterSide.find(screen, RoomFloatView.class));

    chatRoom.call("showSuspend", Map.of("roomIcon", "")).value();
    View window = FlutterSide.find(screen, RoomFloatView.class);
    long now = SystemClock.uptimeMillis();
    // A down and an up at the same point 50 ms apart make a tap, which sends joinRoomFromSuspend
    // and removes the float.
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    chatRoom.received("joinRoomFromSuspend");
    assertNull(FlutterSide.find(screen, RoomFloatView.class));
  }
}
