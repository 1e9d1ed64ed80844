package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.app.StandIn;
import com.chat.base.bean.pwtask.LevelResult;
import com.chat.im.pwtask.RecommendTaskManager;
import com.chat.im.pwtask.RecommendTaskPresenter;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recommended-match task levels reported to the server (RecommendTaskKernel). Nothing in
 * the app starts a match (RecommendTaskPresenter is never created and handleTaskLevel has no
 * caller), so the match record is stored as RecommendTaskPresenter stores it and the levels are
 * reported as the task cards report them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTaskTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  @Test
  public void levelsCountOnlyInOrderAndAFailedMatchStaysFailed() {
    StandInStore.User app = account("companion");
    StandInStore.User boss = account("boss");
    ChatUsers.logInAndConnect(app);
    RecommendTaskPresenter.insertTaskRecord(String.valueOf(app.uid), String.valueOf(boss.uid), System.currentTimeMillis());
    String bossId = String.valueOf(boss.uid);
    // A boss the companion has no match with: nothing is reported.
    List<LevelResult> none = new CopyOnWriteArrayList<>();
    RecommendTaskManager.kernel.postLevelResult(2, 1, String.valueOf(app.uid), none::add);
    StandIn.idleFor(500);
    assertTrue(none.isEmpty());

    assertFalse(report(2, 2, bossId).success());
    LevelResult first = report(2, 1, bossId);
    assertTrue(first.success());
    assertEquals(1, first.getCurrentLevel());
    assertTrue(report(2, 2, bossId).success());
    assertFalse(report(3, 3, bossId).success());
    assertFalse(report(2, 3, bossId).success());
  }

  /** Reports a level's result (status 2 done, 3 failed) as the task cards do; the server's answer. */
  private static LevelResult report(int status, int level, String bossId) {
    List<LevelResult> answer = new CopyOnWriteArrayList<>();
    RecommendTaskManager.kernel.postLevelResult(status, level, bossId, answer::add);
    StandIn.await("the answer for level " + level, () -> !answer.isEmpty());
    return answer.get(0);
  }
}
