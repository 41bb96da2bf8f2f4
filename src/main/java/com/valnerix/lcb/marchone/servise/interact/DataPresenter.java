/*
 * Turns each screen-level request into a Retrofit call and reports its outcome to one
 * ResultCallback. Every public method picks an ApiService endpoint and fills in its fixed service
 * name and page size. Where needed it also adds the token, user id and type from UserInfo, then
 * hands the call to enqueue. enqueue runs the call asynchronously and sends success or failure to
 * the callback set in the constructor. The presenter keeps only the API proxy and that callback,
 * so its methods need no particular call order.
 */
package com.valnerix.lcb.marchone.servise.interact;

import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.net.ApiService;
import com.valnerix.lcb.marchone.servise.net.RetrofitClient;
import com.valnerix.lcb.marchone.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class DataPresenter<BEAN> {
    /**
     * The proxy comes from the process-wide RetrofitClient, so every request goes through its
     * URL-rewriting interceptor.
     */
    ApiService api = RetrofitClient.getInstance().createService();
    private ResultCallback view;

    public DataPresenter(ResultCallback<BEAN> callback) {
        view = callback;
    }

    /**
     * Non-2xx responses and transport failures both end in onError with a string. That string is
     * the error body text, the IOException text if the body can't be read, or the Throwable text.
     * A 2xx response with a null body calls neither onSuccess nor onError, so the view gets no
     * signal in that case.
     */
    private <T> void enqueue(final Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!response.isSuccessful()) {
                    //失败
                    try {
                        view.onError(response.errorBody().string());
                    } catch (IOException e) {
                        view.onError(e.toString());
                    }
                } else {
                    T t = response.body();//返回bean数据
                    if (t != null)
                        view.onSuccess(t);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                view.onError(t.toString());
            }
        });
    }

    public void loadBanner() {
        enqueue(api.loadBanner("wh"));
    }

    public void loadSilver(String channel, int page) {
        enqueue(api.loadSilver("App.Mixed_Silver.Byzx", channel, page));
    }

    public void loadCentralBank(String channel, int page) {
        enqueue(api.loadCentralBank("App.Mixed_Cnfol.Yh", channel, page));
    }

    /**
     * With no logged-in user the list is fetched without credentials; otherwise the same service
     * name is sent with token, user id and type. Both branches ask for 10 items per page.
     */
    public void loadVideos(int page, int channel, UserInfo info) {
        enqueue(info == null ? api.loadVideoList("App.Mixed_Fx678.Get_list", channel, page, 10) :
                api.loadVideos("App.Mixed_Fx678.Get_list", channel, page, 10,
                        info.getToken(), info.getUserId(), info.getType()));
    }

    /**
     * Unlike loadVideos, both branches use one endpoint, and a null info sends nulls for token,
     * user id and type.
     */
    public void loadChannelPage(String channel, int page, UserInfo info) {
        enqueue(info != null ? api.loadForexVideos("App.Mixed_Cnfol.Sp", channel, page, info.getToken(), info.getUserId(), info.getType()) :
                api.loadForexVideos("App.Mixed_Cnfol.Sp", channel, page, null, null, null));
    }

    public void loadVideoMp4(String url) {
        enqueue(api.loadVideoMp4("App.Mixed_Cnfol.Sp", url));
    }

    /**
     * info must be non-null. The time field is stamped here with AppUtils.currentTime(), and img
     * travels in the form field named other.
     */
    public void addCollect(UserInfo info, String title, String url, String other2,
                           String img, String other3, String commentId) {
        enqueue(api.addCollect("App.Mixed_Fx678.Collect",
                info.getToken(), info.getUserId(), info.getType(),
                title, url, AppUtils.currentTime(), other2, img, other3, commentId));
    }

    /**
     * Pages hold 12 items, and info must be non-null.
     */
    public void loadCollections(UserInfo info, int page) {
        enqueue(api.loadCollects("App.Comment_CollectCURD.Get_list",
                info.getToken(), info.getUserId(), info.getType(), page, 12));
    }

    public void laudComment(UserInfo info, String commentId) {
        enqueue(api.laudComment("App.Comment_CURD.New_laud",
                info.getToken(), info.getType(), info.getUserId(), commentId));
    }

    /**
     * This sends the same arguments as laudComment, but ApiService posts the id under commentId
     * rather than commentid.
     */
    public void laudArticle(UserInfo info, String commentId) {
        enqueue(api.laudArticle("App.Mixed_Fx678.Laud",
                info.getToken(), info.getType(), info.getUserId(), commentId));
    }

    /**
     * The comment id is sent under the form field id.
     */
    public void deleteComment(UserInfo info, String commentid) {
        enqueue(api.deleteComment("App.Comment_CURD.Delete",
                info.getUserId(), info.getToken(), info.getType(), commentid));
    }

    /**
     * There are three cases. isMine true lists the user's own comments and needs a non-null info.
     * isMine false with info lists all comments with credentials. isMine false with a null info
     * falls back to the anonymous list, which sends MyApp.getChannel() in the type field; for
     * example, loadComments(2, null, false) posts page 2, perpage 10 to loadSquare.
     */
    public void loadComments(int page, UserInfo info, boolean isMine) {
        enqueue(isMine ? api.loadUserSquare("App.Comment_CURD.User_list", page, 10
                , info.getType(), info.getToken(), info.getUserId()) :
                (info != null ? api.loadUserSquare("App.Comment_CURD.Get_list", page, 10
                        , info.getType(), info.getToken(), info.getUserId()) :
                        api.loadSquare("App.Comment_CURD.Get_list", page, 10, MyApp.getChannel())));
    }

    public void loadMarket() {
        enqueue(api.loadMarket("App.Mixed_Hq.Sina_qh"));
    }

    public void loadKxPage(int page) {
        enqueue(api.loadFast("App.Mixed_Cnfol.Kx", page));
    }

    /**
     * userInfo must be non-null; each page holds 10 replies.
     */
    public void loadReplies(String commentId, UserInfo userInfo, int page) {
        enqueue(api.loadReplies("App.Comment_ReplyCURD.Get_list", commentId, page, 10,
                userInfo.getType(), userInfo.getToken(), userInfo.getUserId()));
    }

    public void addReply(String content, UserInfo userInfo, String commentId) {
        enqueue(api.addReply("App.Comment_ReplyCURD.Add",
                userInfo.getUserId(), userInfo.getToken(), userInfo.getType(), commentId, content));
    }

    public void addComment(UserInfo info, String content) {
        enqueue(api.addComment("App.Comment_CURD.Add", info.getUserId(), info.getToken()
                , info.getType(), content));
    }

    /**
     * Pages hold 15 items, and channel is sent as an integer field.
     */
    public void loadRecords(int page, int channel) {
        enqueue(api.loadSchool("App.Reptilian_Cnoil.Get_list", page, 15, channel));
    }

}
