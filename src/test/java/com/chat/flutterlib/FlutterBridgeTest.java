/*
 * Calls each native channel the way Dart would, through FlutterSide. Each test then checks what
 * the answer holds and what reached the server StandIn.server runs: stored files, accepted
 * requests and reports. Answers are read with value(), or with errorCode() for failures; JSON
 * answers are strings parsed by json(). Every test starts with StandIn.pointApp in start(). The
 * upload tests that expect success also save a logged-in user and set up MainActivity first, while
 * the no-session test sets up MainActivity only. The helpers make the input files in the app's
 * cache directory and read back stored objects and reports.
 */
package com.chat.flutterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.app.FlutterSide;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.base.R;
import com.chat.base.chatsocket.ActionHelper;
import com.chat.base.constant.Api;
import com.chat.base.dialog.calendar.CalendarPopupView;
import com.chat.base.dialog.calendar.MyCalendarListView;
import com.chat.base.util.LoginUtils;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The Flutter → native service bridge, as Dart calls its channels: app config (domains and
 * signature headers), avatar and photo wall uploads, the date range picker, WAV to MP3, the
 * log reports and the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

  @Before
  public void start() {
    // Runs before every test, so no channel is called before the app has been pointed.
    StandIn.pointApp();
  }

  @Test
  public void appConfigAnswersTheServersDomains() {
    FlutterSide config = new FlutterSide("com.df/appConfig");

    // apiHost and fast_url must both be the server's HTTP address and socket_url its socket
    // address; domain comes from a second method of the same channel.
    JsonObject types = json(config.call("appTypeConfig", null).value());
    assertEquals(StandIn.server.httpUrl(), types.get("apiHost").getAsString());
    assertEquals(StandIn.server.httpUrl(), types.get("fast_url").getAsString());
    assertEquals(StandIn.server.socketUrl(), types.get("socket_url").getAsString());
    assertEquals(StandIn.server.httpUrl(), json(config.call("domain", null).value()).get("domain").getAsString());
  }

  @Test
  public void theSignatureHeadersFlutterGetsAreAcceptedByTheServer() throws IOException {
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    JsonObject headers = json(new FlutterSide("com.df/appConfig").call("getSignatureHeader", null).value());

    // Flutter's own request, signed with them.
    HttpURLConnection connection = (HttpURLConnection) new URL(StandIn.server.httpUrl()
        + "app/chat/getUserInfo?to_uid=" + user.uid).openConnection();
    // Every key of the answer is sent as a request header under the same name; because getAsString
    // is used, each value must be a JSON primitive.
    headers.keySet().forEach(name -> connection.setRequestProperty(name, headers.get(name).getAsString()));
    JsonObject answer;
    try (InputStream in = connection.getInputStream()) {
      answer = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
    }
    // The whole answer is the failure message, so a refused signature shows the server's code and
    // msg; code 1 is what this server answers for success.
    assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
    assertEquals(user.nickname, answer.getAsJsonObject("data").getAsJsonArray("user_info").get(0)
        .getAsJsonObject().get("nickname").getAsString());
  }

  @Test
  public void anAvatarAndARoomAvatarGoToTheBucket() throws IOException {
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    FlutterSide upload = new FlutterSide("com.df/avatarUpload");
    File picture = picture("avatar.png", Color.RED);

    String key = (String) upload.call("avatarUpload", Map.of("avatar", picture.getPath())).value();
    // The object key holds the uploader's uid (for uid 7 it starts with files/uploads/avatar/7/),
    // and the bytes stored under it must equal the PNG that was sent.
    assertTrue(key, key.startsWith("files/uploads/avatar/" + user.uid + "/"));
    assertArrayEquals(Files.readAllBytes(picture.toPath()), stored(key));

    Map<?, ?> room = (Map<?, ?>) upload.call("chatroomAvatarUpload", Map.of("avatar", picture.getPath())).value();
    String path = (String) room.get("path");
    // The room answer gives the key as path and the full address as total_path, which is
    // Api.domainOverride, a slash, then the key.
    assertEquals(Api.domainOverride + "/" + path, room.get("total_path"));
    assertArrayEquals(Files.readAllBytes(picture.toPath()), stored(path));
  }

  @Test
  public void photoWallPhotosAndVideosGoToTheBucketWithTheVideosLength() throws IOException {
    FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    File photo = picture("wall.png", Color.BLUE);
    File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
    // Only eight bytes are written; the length comes from the metadata registered below for this
    // path, not from the file.
    Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    // Registers a duration of 5300 ms for the data source at the video's path, which
    // MediaMetadataRetriever then reports under Robolectric.
    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
        Uri.parse(video.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, "5300");
    String photos = "[{\"path\":\"" + photo.getPath() + "\",\"type\":\"image\"},{\"path\":\"" + video.getPath()
        + "\",\"type\":\"video\"}]";

    JsonArray wall = JsonParser.parseString((String) new FlutterSide("com.df/avatarUpload")
        .call("albumPhotosUpload", Map.of("photos", photos)).value()).getAsJsonArray();
    assertEquals(2, wall.size());
    JsonObject first = wall.get(0).getAsJsonObject();
    JsonObject second = wall.get(1).getAsJsonObject();
    // Answers keep the input order: the image comes back typed "1" and the video "2".
    assertEquals("1", first.get("type").getAsString());
    assertEquals("2", second.get("type").getAsString());
    // 5300 ms is answered as "5", in whole seconds.
    assertEquals("5", second.get("video_time").getAsString());
    String prefix = Api.domainOverride + "/";
    // allpath is the domain prefix plus the key; stripping the prefix gives the key that stored()
    // reads.
    assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(first.get("allpath").getAsString().substring(prefix.length())));
    assertArrayEquals(Files.readAllBytes(video.toPath()), stored(second.get("allpath").getAsString().substring(prefix.length())));
  }

  @Test
  public void withoutASessionTheUploadsAnswerTheirFailures() throws IOException {
    Robolectric.buildActivity(MainActivity.class).setup();
    FlutterSide upload = new FlutterSide("com.df/avatarUpload");
    String path = picture("avatar.png", Color.RED).getPath();

    // With no saved user, avatarUpload answers an empty value, while the room and wall uploads
    // answer error code -1.
    assertEquals("", upload.call("avatarUpload", Map.of("avatar", path)).value());
    assertEquals("-1", upload.call("chatroomAvatarUpload", Map.of("avatar", path)).errorCode());
    assertEquals("-1", upload.call("albumPhotosUpload",
        Map.of("photos", "[{\"path\":\"" + path + "\",\"type\":\"image\"}]")).errorCode());
  }

  @Test
  public void aDateRangePickedInTheCalendarAnswersFlutter() {
    Robolectric.buildActivity(MainActivity.class).setup();
    // The call is made before the popup exists; the Answer is read only after the commit click at
    // the end.
    FlutterSide.Answer answer = new FlutterSide("com.df/datePicker").call("datePickerForIncrease", new HashMap<>());
    CalendarPopupView popup = FlutterSide.shownPopup(CalendarPopupView.class);
    MyCalendarListView months = popup.findViewById(R.id.calendarList);
    // The month list lays out after the popup shows, so the lookup waits for at least one child.
    StandIn.await("the months laid out", () -> months.getChildCount() > 0);

    // This month's first day, then today.
    Calendar today = Calendar.getInstance();
    // Builds the month header text, year then two-digit month; Calendar.MONTH counts from 0, so a
    // value of 2 gives "03".
    String month = String.format(Locale.US, "%d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    ViewGroup days = null;
    // Each child is a month holder: a TextView header first, then the day grid. The holder whose
    // header matches gives days, which stays null if none matches.
    for (int i = 0; i < months.getChildCount(); i++) {
      ViewGroup holder = (ViewGroup) months.getChildAt(i);
      if (((TextView) holder.getChildAt(0)).getText().toString().equals(month)) {
        days = (ViewGroup) holder.getChildAt(1);
      }
    }
    day(days, "1").performClick();
    // On the first of the month both clicks hit day 1, and the expected answer is that day twice.
    day(days, String.valueOf(today.get(Calendar.DAY_OF_MONTH))).performClick();
    // Advances the main looper by a second, so work posted by the clicks runs before the commit
    // click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    popup.findViewById(R.id.tvCommit).performClick();

    String first = month + "-01";
    // The answer is the two picked days as yyyy-MM-dd, joined by a comma, with the start first.
    assertEquals(first + "," + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime()), answer.value());
  }

  @Test
  public void aWavRecordingIsConvertedToMp3() throws IOException {
    FlutterSide convert = new FlutterSide("com.df/audioChangeMP3");
    // One second of a 440 Hz tone, 16-bit mono PCM at 44.1 kHz.
    byte[] pcm = new byte[88200];
    // pcm holds 44100 samples of two bytes each; each sample is written low byte first, because
    // WAV is little-endian.
    for (int i = 0; i < pcm.length / 2; i++) {
      short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
      pcm[2 * i] = (byte) s;
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    ByteArrayOutputStream wav = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(wav);
    out.writeBytes("RIFF");
    // DataOutputStream writes big-endian, so every header int is byte-reversed; the RIFF size is
    // 36 header bytes plus the data, 36 + 88200 = 88236.
    out.writeInt(Integer.reverseBytes(36 + pcm.length));
    out.writeBytes("WAVEfmt ");
    out.writeInt(Integer.reverseBytes(16));
    // Each such int packs two 16-bit fields: here format 1 (PCM) and 1 channel, then block align 2
    // and 16 bits in the later int; between them, 88200 is the byte rate, 44100 × 2.
    out.writeInt(Integer.reverseBytes(0x00010001));
    out.writeInt(Integer.reverseBytes(44100));
    out.writeInt(Integer.reverseBytes(88200));
    out.writeInt(Integer.reverseBytes(0x00100002));
    out.writeBytes("data");
    out.writeInt(Integer.reverseBytes(pcm.length));
    out.write(pcm);
    File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
    Files.write(recording.toPath(), wav.toByteArray());

    String mp3path = json(convert.call("audioChangeMP3", Map.of("path", recording.getPath())).value())
        .get("mp3path").getAsString();
    // The MP3 is written beside the WAV with the same base name, and its path is answered as
    // mp3path.
    assertEquals(new File(recording.getParent(), "voice.mp3").getPath(), mp3path);
    byte[] mp3 = Files.readAllBytes(new File(mp3path).toPath());
    // MPEG audio frames (each starts with 11 sync bits), about a second at LAME's 128 kbit/s.
    assertEquals(0xFF, mp3[0] & 0xFF);
    assertEquals(0xE0, mp3[1] & 0xE0);
    // 128 kbit/s for one second is 16000 bytes, so the 8000 floor is half the expected size.
    assertTrue(mp3.length > 8000);

    // A call without a path answers error code -1.
    assertEquals("-1", convert.call("audioChangeMP3", Map.of()).errorCode());
    // A WAV that can't be read is answered with an error too.
    assertEquals("-1", convert.call("audioChangeMP3", Map.of("path", new File(recording.getParent(), "gone.wav").getPath()))
        .errorCode());
  }

  @Test
  public void flutterLogsReachTheReportService() {
    FlutterSide log = new FlutterSide("com.df/log");

    log.call("logReport", Map.of("mode", "error", "action", "flutter_page_error", "title", "home", "note", "boom"));
    log.call("logAppsplyerReoprt", Map.of("action", "flutter_af_event", "level", "3"));

    // report() waits for each action before reading it, since the reports reach the server after
    // the call returns.
    Map<String, String> report = report("flutter_page_error");
    assertEquals("error", report.get("mode"));
    assertEquals("home", report.get("title"));
    assertEquals("boom", report.get("note"));
    Map<String, String> event = report("flutter_af_event");
    // This call passed no mode, yet its report has mode stats, and its level is carried inside the
    // note as JSON.
    assertEquals("stats", event.get("mode"));
    assertEquals("3", json(event.get("note")).get("level").getAsString());
  }

  @Test
  public void aRequestOnTheSocketsMessageChannelRunsTheNamedMethod() {
    BasicMessageChannel<Object> basic = new BasicMessageChannel<>(
        FlutterBoost.instance().getEngine().getDartExecutor(), "com.df/socket/basic", StandardMessageCodec.INSTANCE);
    Object[] reply = new Object[1];
    basic.send("{\"method\":\"enterRoomSucc\",\"params\":{\"roomId\":\"77\"}}".getBytes(StandardCharsets.UTF_8),
        answer -> reply[0] = answer);

    // reply[0] is read right after send, so the reply must have arrived by then; it comes back as
    // bytes holding a JSON answer with code 1.
    assertEquals(1, json(new String((byte[]) reply[0], StandardCharsets.UTF_8)).get("code").getAsInt());
    // The named method ran with its params: ActionHelper.roomId now holds the roomId that was
    // sent.
    assertEquals("77", ActionHelper.roomId);
  }

  @Test
  public void aPartialProfileFromFlutterKeepsTheMedalMountAndSeatItLeavesOut() {
    FlutterSide.saveLoggedInUser();
    FlutterSide userInfo = new FlutterSide("com.df/userInfo");
    userInfo.call("saveUserInfo", Map.of("medal", "star", "mounts_alias", "car", "speak", "1", "zuowei", "2")).value();

    // The second save carries only nickname; the four fields of the first save must survive it.
    userInfo.call("saveUserInfo", Map.of("nickname", "New name")).value();
    assertEquals("New name", LoginUtils.getNickname());
    // What the room-entry message sends (ActionHelper).
    assertEquals(List.of("star", "car", "1", "2"),
        List.of(LoginUtils.getMedal(), LoginUtils.getMountsAlias(), LoginUtils.getSpeak(), LoginUtils.getZuowei()));
  }

  /**
   * Accepts only a String; any other answer type throws ClassCastException.
   */
  private static JsonObject json(Object text) {
    return JsonParser.parseString((String) text).getAsJsonObject();
  }

  /** The file the bucket holds under that object key. */
  private static byte[] stored(String key) {
    // Strips the six characters of files/ without checking them, so only keys that start that way
    // are read correctly.
    return StandIn.server.store().file(key.substring("files/".length()));
  }

  private static File picture(String name, int color) throws IOException {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    // A 32 by 32 bitmap of one colour, compressed to PNG; writing again under the same name
    // replaces the earlier file.
    Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  private static View day(ViewGroup days, String text) {
    for (int i = 0; i < days.getChildCount(); i++) {
      // Every child is cast to TextView; the first whose text equals text is returned, and if none
      // matches the test fails.
      if (((TextView) days.getChildAt(i)).getText().toString().equals(text)) {
        return days.getChildAt(i);
      }
    }
    throw new AssertionError("no day " + text);
  }

  /** The report of that action the server got, waited for. */
  private static Map<String, String> report(String action) {
    // Waits until a report of that action is present, then reads it again; find takes the first
    // such report the store holds, or null.
    StandIn.await("the report " + action, () -> find(action) != null);
    return find(action);
  }

  private static Map<String, String> find(String action) {
    List<Map<String, String>> reports = StandIn.server.store().reports();
    return reports.stream().filter(r -> action.equals(r.get("action"))).findFirst().orElse(null);
  }
}
