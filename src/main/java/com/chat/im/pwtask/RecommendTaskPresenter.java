/*
 * Fetches the recommended-task bundle for the logged-in user and, when the response code is 1,
 * stores it locally and creates a task message before the view receives it. The stored items are a
 * task record, the download-app reward config, each reward level's config (with tip text added for
 * levels 1 and 4) and both users' profiles. Saving and messaging run inside the map step, so they
 * finish before any subscriber callback. The subscriber then shows and hides loading around the
 * call and passes either the data or the error text to the view. The static helpers can also be
 * called on their own, as insertTaskRecordFromJson does with a JSON payload.
 */
package com.chat.im.pwtask;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.BaseResponse;
import com.chat.base.bean.app.PWHomeInfoBean;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.bean.pwtask.RecommendTaskCollect;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.SchedulerTransformer;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LoginUtils;

import org.json.JSONObject;

import io.reactivex.functions.Function;

/**
 * Extends BasePresenter, whose mView field the static getters below return.
 */
public class RecommendTaskPresenter extends BasePresenter {

    /**
     * These static accessors let the collect subscriber reach mView. All five return the same field and
     * differ only in the callback that uses them.
     */
    public static IBaseView getViewForCodeError(RecommendTaskPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForShowLoading(RecommendTaskPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForHideLoading(RecommendTaskPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForHttpError(RecommendTaskPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForSuccess(RecommendTaskPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Requests the recommend-task collection for the logged-in user. Wraps the request with the
     * loading indicator and forwards either the result or the error message to the view.
     */
    public void loadRecommendTaskCollect() {
        // The request is only built here; it runs once subscribe is called at the end of the
        // chain.
        RetrofitEngine.createService(ApiInterface.class)
                .getRecommendTaskCollect(LoginUtils.getToken())
                .map(new Function<BaseResponse<RecommendTaskCollect>, BaseResponse<RecommendTaskCollect>>() {
                    @Override
                    public BaseResponse<RecommendTaskCollect> apply(BaseResponse<RecommendTaskCollect> resp) {
                        // Any other code returns the response untouched and saves nothing. An
                        // exception thrown while saving becomes an error on the stream instead of
                        // a result.
                        if (resp.getCode() == 1) {
                            handleCollect(resp.getData());
                        }

                        return resp;
                    }
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new ModelSubscriber<RecommendTaskCollect>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The indicator shown here is hidden again in onAfter.
                        getViewForShowLoading(RecommendTaskPresenter.this).showLoading();
                    }

                    // The view must implement IRecommendTaskView, or the cast in this callback
                    // throws a ClassCastException.
                    @Override
                    public void onSuccess(RecommendTaskCollect recommendTaskCollect) {
                        ((IRecommendTaskView) getViewForSuccess(RecommendTaskPresenter.this)).onCollectLoaded(recommendTaskCollect);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // Server code errors and transport errors both end as a toast of their
                        // message text.
                        getViewForCodeError(RecommendTaskPresenter.this).msgToast(msg);
                    }

                    @Override
                    public void onHttpError(ApiException exception) {
                        getViewForHttpError(RecommendTaskPresenter.this).msgToast(exception.getMessage());
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        getViewForHideLoading(RecommendTaskPresenter.this).hideLoading();
                    }
                });
    }

    /**
     * Saving comes before reporting. Both read pwInfo and userInfo, so a bundle missing either one
     * throws here.
     */
    public void handleCollect(RecommendTaskCollect data) {
        saveCollectRecords(data);
        reportRecommendTask(data);
    }

    public final void reportRecommendTask(RecommendTaskCollect data) {
        PWHomeInfoBean.PwInfoBean pwInfo = data.getPwInfo();
        PWHomeInfoBean.PwInfoBean userInfo = data.getUserInfo();
        // Passes both uids as strings, a fixed 1 and the current time in milliseconds; what these
        // values select is decided inside RecommendTaskManager.
        RecommendTaskManager.createTaskMessage(String.valueOf(pwInfo.uid), String.valueOf(userInfo.uid), 1, System.currentTimeMillis());
    }

    /**
     * Inserts run in a fixed order: task record, download-app config, each reward level, then both
     * profiles. getDownloadAppReward, getGiftInfo, getNeedSendFreeGift and getRewardInfo must be
     * non-null, or this throws partway with the earlier inserts already written.
     */
    public static void saveCollectRecords(RecommendTaskCollect data) {

        //创建本地任务记录
        insertTaskRecord(String.valueOf(data.getPwInfo().uid), String.valueOf(data.getUserInfo().uid), data.getMatchRecordId());

        PwTaskConfig downloadAppConfig = data.getDownloadAppReward();
        downloadAppConfig.setProgressLevel(downloadAppConfig.getProgressLevel());
        PwTaskConfigRepository.Companion.insert(downloadAppConfig);

        // Price and both icon paths are read once before the loop, because the HTML tips for
        // levels 1 and 4 embed them in img tags.
        int price = data.getGiftInfo().price;
        String giftIconPath = data.getGiftInfo().icon_path;
        String freeGiftIconPath = data.getNeedSendFreeGift().icon_path;
        for (PwTaskConfig level : data.getRewardInfo()) {
            // Only levels 1 and 4 get text. Level 1 takes the server greeting as sayHello plus a
            // tip showing the gift icon. Level 4 gets a tip with the free-gift icon, price and
            // gift icon, and its sayHello becomes an HTML received-gift line. Other levels are
            // stored unchanged.
            switch (level.getProgressLevel()) {
                case 1:
                    level.setSayHello(data.getSayHello());
                    level.setExtra("1分钟不打招呼，Ta就被其他人抢走啦~，完成全部关卡，可获得<img src=\"" + giftIconPath + "\"/>礼物");
                    break;
                case 4:
                    level.setExtra("让Ta在聊天室待5分钟，并送你一个免费礼物<img src=\"" + freeGiftIconPath + "\"/> ，你即可获得价值" + price + "蜂蜜的<img src=\"" + giftIconPath + "\"/> 啦!");
                    level.setSayHello("已获得<img src=\"" + giftIconPath + "\"/> 礼物，放你背包了哟~");
                    break;
            }

            level.setProgressLevel(level.getProgressLevel());
            // Each level is inserted inside the loop, so an empty reward list stores no level
            // configs.
            PwTaskConfigRepository.Companion.insert(level);
        }

        //保存双方用户信息
        saveUser(data.getUserInfo());

        // userInfo is saved first and pwInfo second, so both sides of the match exist as local
        // chat users.
        saveUser(data.getPwInfo());

    }

    public static void saveUser(PWHomeInfoBean.PwInfoBean data) {
        ChatUser user = new ChatUser(String.valueOf(data.uid), data.nickname, data.avatar);
        // 性别无法解析时默认为 1
        try {
            // For example, "2" stores 2, while null or "male" make parseInt throw and store 1.
            user.setGender(Integer.parseInt(data.sex));
        } catch (Exception e) {
            user.setGender(1);
        }
        ChatUserRepository.INSTANCE.insert(user);
    }

    /**
     * pwUid goes to pwId and userUid to bossId. The config id is fixed at 6, and the start time
     * field is filled with matchRecordId.
     */
    public static void insertTaskRecord(String pwUid, String userUid, long matchRecordId) {
        PwTaskRecord record = new PwTaskRecord();
        record.setPwId(pwUid);
        record.setBossId(userUid);
        record.setConfigId(6L);
        record.setStartTime(matchRecordId);
        PwTaskRecordRepository.Companion.insert(record);
    }

    /**
     * Here the logged-in user is the pw side and bossUid is the other side. optLong yields 0 when
     * matchRecordId is missing or not numeric.
     */
    public static void insertTaskRecordFromJson(String bossUid, JSONObject jsonObject) {
        long matchRecordId = jsonObject.optLong("matchRecordId");
        insertTaskRecord(LoginUtils.getUid(), bossUid, matchRecordId);
    }
}
