/*
 * Presenter for a one-to-one chat window: it loads the chat partner's status and profile from the
 * server, reads and updates locally stored messages, and sends order, refund, dice and
 * truth-question actions. Profile loading is a chain of four requests: status, then other info,
 * then user info, then order info. Each request starts only when the previous reply has code "1",
 * and each reply's data object is merged into the shared userInfo JSON before the next call.
 * Results go to the contract view, while loading indicators go through the base view mView. Local
 * message work runs through RxJava on background schedulers, and its results are delivered on the
 * Android main thread.
 */
package com.chat.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.message.DiceAcceptBean;
import com.chat.base.bean.message.DiceBean;
import com.chat.base.bean.message.PwUserInfo;
import com.chat.base.bean.message.TrueWordsAskInfoBean;
import com.chat.base.constant.Constants;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.net.subscreber.MsgSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.chat.im.contract.ChattingRoomWindowContract;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChattingRoomWindowPresenter extends BasePresenter implements ChattingRoomWindowContract.ChattingRoomWindowPresenter {

    /**
     * Contract-typed view kept alongside the base mView, so screen-specific methods such as
     * showPwUser and showNotice can be called without casting; the callbacks below use view for
     * results and mView for the loading indicator.
     */
    public final ChattingRoomWindowContract.ChattingRoomWindowView view;

    public ChattingRoomWindowPresenter(ChattingRoomWindowContract.ChattingRoomWindowView view) {
        super(view);
        this.view = view;
    }

    /**
     * Profile data shared by the load chain: the other-info, user-info and order-info replies are
     * merged into this object in that order, and the order step builds PwUserInfo from the
     * accumulated object. It is not cleared at the start of a chain here, so keys from an earlier
     * load can remain.
     */
    public JSONObject userInfo = new JSONObject();

    // 供同包的回调类访问基础视图
    public static IBaseView getBaseView(ChattingRoomWindowPresenter presenter) {
        return presenter.mView;
    }

    // 拉取订单信息，合并资料后更新聊天对象
    public void loadOneChatOrderInfo(Map map) {
        // Writes into the caller's map itself, so the map passed down from loadChatUserStatus
        // gains "from" only after the earlier requests in the chain have already used it.
        map.put("from", "chat");
        RetrofitEngine.createPoseidonService(ApiInterface.class).oneChatOrderInfo(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        view.showNotice("-1", Constants.cannotConnectMessage);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A reply without a body ends the chain silently, with no notice and
                            // no view update.
                            if (response.body() == null) return;
                            String info = ((ResponseBody) response.body()).string();
                            LogUtils.log("聊天界面个人信息oneChatOrderInfo>>>   ", info);
                            String code = JsonUtil.parseCode(info);
                            String msg = JsonUtil.parseMsg(info);
                            // Only the exact code "1" counts as success; any other code goes to
                            // showNotice together with the server message.
                            if (code.equals("1")) {
                                // The order data is merged last, and PwUserInfo is then read from
                                // the whole merged object rather than from this reply alone.
                                JsonUtil.mergeJson(new JSONObject(info).optJSONObject("data"), userInfo);
                                LogUtils.log("小聊天1111>>   ", userInfo);
                                PwUserInfo pwUserInfo = new PwUserInfo(userInfo);

                                // Copies the displayed fields into a ChatUser and stores it, so
                                // the chat-user repository holds the latest avatar, nickname, cp
                                // icons and follow flag; is_say_hello is the value that feeds the
                                // follow flag.
                                ChatUser chatUser = new ChatUser();
                                chatUser.setPw_uid(pwUserInfo.pw_uid);
                                chatUser.setPw_avatar(pwUserInfo.avatar);
                                chatUser.setPw_nickname(pwUserInfo.pw_nick);
                                chatUser.setCpLevelIcon(pwUserInfo.cp_level_icon);
                                chatUser.setCpIcon(pwUserInfo.cp_icon);
                                chatUser.setFollow(pwUserInfo.is_say_hello);
                                ChatUserRepository.INSTANCE.updateInfo(chatUser);

                                view.showPwUser(pwUserInfo);
                            } else {
                                view.showNotice(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 拉取聊天对象的用户信息，成功后继续拉取订单信息
    public void loadOneChatUserInfo(Map map) {
        RetrofitEngine.createPoseidonService(ApiInterface.class).oneChatUserInfo(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        view.showNotice("-1", Constants.cannotConnectMessage);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() == null) return;
                            String info = ((ResponseBody) response.body()).string();
                            LogUtils.log("小聊天3333>>   ", info);
                            String code = JsonUtil.parseCode(info);
                            String msg = JsonUtil.parseMsg(info);
                            if (code.equals("1")) {
                                JsonUtil.mergeJson(new JSONObject(info).optJSONObject("data"), userInfo);
                                // On success the same map is forwarded, so the order request
                                // carries the same parameters plus the "from" key it adds.
                                loadOneChatOrderInfo(map);

                            } else {
                                view.showNotice(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 拉取聊天对象的其他信息，成功后继续拉取用户信息
    public void loadOneChatOtherInfo(Map map) {
        RetrofitEngine.createPoseidonService(ApiInterface.class).oneChatOtherInfo(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        view.showNotice("-1", Constants.cannotConnectMessage);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() == null) return;
                            String info = ((ResponseBody) response.body()).string();
                            LogUtils.log("小聊天>>>777 ", info);
                            String code = JsonUtil.parseCode(info);
                            String msg = JsonUtil.parseMsg(info);
                            if (code.equals("1")) {
                                JsonUtil.mergeJson(new JSONObject(info).optJSONObject("data"), userInfo);
                                // The other-info data is merged first, and the same map is then
                                // forwarded to the user-info request.
                                loadOneChatUserInfo(map);

                            } else {
                                view.showNotice(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 加载本地聊天信息
    public void loadMessagePage(final String toUid, final boolean isMessageList, final int pageIndex) {

        // Schedulers.single() runs every page read on one shared thread, so successive reads
        // execute one after another in call order.
        Observable.create((ObservableOnSubscribe<List<ChatMessage>>) e -> {
            // A session id is the logged-in uid, a hyphen and the partner's uid; for example, uid
            // 100 chatting with 200 reads session "100-200".
            String sessionId = LoginUtils.getUid() + "-" + toUid;
            List<ChatMessage> messages = ChatMessageRepository.INSTANCE.getListPage(sessionId, pageIndex);
            // A null page emits nothing and only completes, so neither view method is called; an
            // empty list is still delivered.
            if (messages != null) {
                e.onNext(messages);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(list -> {
                    // isMessageList picks the target: true shows the page in the message list, and
                    // false passes it to showMembers.
                    if (isMessageList)
                        view.showMessageList(list);
                    else view.showMembers(list);
                }, e -> {
                    e.printStackTrace();
                });
    }


    // 查询聊天对象状态，成功后拉取对方信息
    public void loadChatUserStatus(Context context, String targetId) {
        // Builds the map that the whole chain reuses: token and target_id here, with "from" added
        // later by the order step.
        Map map = new HashMap();
        map.put("token", LoginUtils.getToken());
        map.put("target_id", targetId);
        RetrofitEngine.createPoseidonService(ApiInterface.class).chatUserStatus(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        view.showNotice("-1", Constants.cannotConnectMessage);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() == null) return;
                            String info = ((ResponseBody) response.body()).string();
                            LogUtils.log("聊天界面个人信息   ", info);
                            String code = JsonUtil.parseCode(info);
                            String msg = JsonUtil.parseMsg(info);
                            // The status reply's data is not stored; only a "1" code is needed to
                            // start the other-info request.
                            if (code.equals("1")) {
                                loadOneChatOtherInfo(map);
                            } else {
                                view.showNotice(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 更新本地消息状态
    public void notifyItemState(final String sessionId, final String sequenceId, final int status) {
        // Runs the repository update on the io scheduler and only completes, so the empty onNext
        // handler never runs and errors are just printed.
        Observable.create((ObservableOnSubscribe<List<ChatMessage>>) e -> {
            ChatMessageRepository.INSTANCE.notifyItemState(sessionId, sequenceId, status);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(list -> {

                }, e -> {
                    e.printStackTrace();
                });
    }

    // 拒绝接单
    public void refuseOrder(String orderId, final ChatMessage chatMessage, final Action callback) {
        // On success the stored message content becomes "-1"; on a known conflict reply it becomes
        // "1". In both cases the callback Action is handed to the repository together with that
        // update.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        RetrofitEngine.createService(ApiInterface.class).refuseOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MsgSubscriber() {
                    @Override
                    public void onSuccess(String message) {
                        // 拒绝成功，直接更改消息状态
                        ChatMessageRepository.INSTANCE.updateMessageContentTask(chatMessage.getSession_id(), chatMessage.getSequence_id(),
                                "-1", callback);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // An empty message skips both the toast and the status update. A message
                        // containing the received-order or cannot-refuse text marks the message
                        // "1" rather than "-1", because the order can no longer be refused.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                            if (msg.contains(StringUtils.getString(R.string.received_order)) || msg.contains(StringUtils.getString(R.string.cannot_refuse))) {
                                // 已经被接单或者无法操作，直接更改消息状态
                                ChatMessageRepository.INSTANCE.updateMessageContentTask(chatMessage.getSession_id(), chatMessage.getSequence_id(),
                                        "1", callback);
                            }
                        }
                    }

                    // Transport errors are ignored here: no toast is shown, the message status is
                    // not changed, and callback is not passed on.
                    @Override
                    public void onHttpError(ApiException e) {

                    }
                });
    }

    // 接单
    public void acceptOrder(String orderId, final ChatMessage chatMessage, final Action callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        // Unlike refuseOrder, the request also carries the message's to_uid as uid.
        params.put("uid", chatMessage.getTo_uid());
        RetrofitEngine.createService(ApiInterface.class).acceptOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // 成功，直接更改消息状态
                        ChatMessageRepository.INSTANCE.updateMessageContentTask(chatMessage.getSession_id(), chatMessage.getSequence_id(),
                                "1", callback);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                            // The same text match as in refuseOrder. These server replies also
                            // mark the message "1".
                            if (msg.contains(StringUtils.getString(R.string.received_order)) || msg.contains(StringUtils.getString(R.string.cannot_refuse))) {
                                // 已经被接单或者无法操作，直接更改消息状态
                                ChatMessageRepository.INSTANCE.updateMessageContentTask(chatMessage.getSession_id(), chatMessage.getSequence_id(),
                                        "1", callback);
                            }
                        }
                    }

                    // HTTP errors leave the message unchanged and show nothing.
                    @Override
                    public void onHttpError(ApiException e) {

                    }
                });
    }

    // 同意拒绝退款
    public void agreeRefund(String orderId, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        // status is sent exactly as given, so the caller decides whether the refund is agreed to
        // or refused.
        params.put("status", status);
        RetrofitEngine.createService(ApiInterface.class).agreeRefund(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MsgSubscriber() {
                    // Success has no local effect: neither the message nor the view is updated
                    // here.
                    @Override
                    public void onSuccess(String message) {
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {

                    }
                });
    }

    // 加载骰子信息
    public void loadDiceRule(String relationId, final boolean fromMe, final ChatMessage chatMessage) {
        // Loading is shown first, and each of the three outcome handlers hides it again, so any
        // new outcome path must also call hideLoading.
        mView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("relation_id", relationId);
        RetrofitEngine.createService(ApiInterface.class).getDiceRuleById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DiceBean>() {
                    @Override
                    public void onSuccess(DiceBean diceBean) {
                        mView.hideLoading();
                        // A null rule only hides loading; otherwise fromMe, chatMessage and
                        // relationId are passed through unchanged to showDiceResult.
                        if (diceBean != null) {
                            view.showDiceResult(diceBean, fromMe, chatMessage, relationId);
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        mView.hideLoading();
                    }
                });
    }

    // 接受骰子
    public void acceptDice(String relationId, long sequenceId) {
        mView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("relation_id", relationId);
        // The long sequence id is sent as its decimal text; for example, 42 becomes "42".
        params.put("sequence_id", sequenceId + "");
        RetrofitEngine.createService(ApiInterface.class).acceptDice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DiceAcceptBean>() {
                    @Override
                    public void onSuccess(DiceAcceptBean diceAcceptBean) {
                        // The returned DiceAcceptBean is not used; a successful reply only hides
                        // loading.
                        mView.hideLoading();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        mView.hideLoading();
                    }
                });
    }

    // 回答真心话
    public void answerTrueWords(String relationId, TrueWordsAskInfoBean askInfo) {
        mView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("relation_id", relationId);
        // The chosen answer is identified by askInfo's code, sent as answer_code.
        params.put("answer_code", askInfo.getCode());
        RetrofitEngine.createService(ApiInterface.class).answerTrueWrods(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Loading is hidden before the body is read, so it is cleared even if
                        // reading or parsing then throws.
                        mView.hideLoading();
                        try {
                            String info = ((ResponseBody) response.body()).string();
                            LogUtils.log("回答真心话 info ", info);
                            if (!TextUtils.isEmpty(info)) {
                                String code = JsonUtil.parseCode(info);
                                String msg = JsonUtil.parseMsg(info);
                                // A toast appears when the code is missing or is anything other
                                // than "1". A successful reply and an empty body both show
                                // nothing.
                                if (TextUtils.isEmpty(code) || !code.equals("1")) {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A network failure only prints the error and hides loading; unlike the
                        // profile chain, no notice reaches the view.
                        t.printStackTrace();
                        mView.hideLoading();
                    }
                });
    }


}
