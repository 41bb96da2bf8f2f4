/*
 * Declares the form-encoded POST endpoints the app calls. Retrofit turns each method into a Call
 * whose body carries one field per @Field parameter, named by the annotation rather than the Java
 * parameter. Every method gives its own absolute URL, which replaces the client's base URL. Most
 * methods target one shared endpoint, where the service field selects the operation. Callers bind
 * arguments by position, so the parameter order, which differs between methods, must match what
 * DataPresenter passes.
 */
package com.valnerix.lcb.marchone.servise.net;

import com.valnerix.lcb.marchone.servise.modle.BannerBean;
import com.valnerix.lcb.marchone.servise.modle.CentralBankBean;
import com.valnerix.lcb.marchone.servise.modle.FastBean;
import com.valnerix.lcb.marchone.servise.modle.FogetBean;
import com.valnerix.lcb.marchone.servise.modle.LoginBean;
import com.valnerix.lcb.marchone.servise.modle.MarketBean;
import com.valnerix.lcb.marchone.servise.modle.MyCollectBean;
import com.valnerix.lcb.marchone.servise.modle.ReplyBean;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.servise.modle.SchoolBean;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;
import com.valnerix.lcb.marchone.servise.modle.SquareBean;
import com.valnerix.lcb.marchone.servise.modle.VideoBean;
import com.valnerix.lcb.marchone.servise.modle.VideoForexBean;
import com.valnerix.lcb.marchone.servise.modle.VideoForexMP4Bean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Unlike the shared endpoint, this one takes no service field; its path alone picks the
     * operation.
     */
    @POST("https://203.0.113.10/index.php/home/user/retrieve")
    @FormUrlEncoded
    Call<FogetBean> retrievePassword(@Field("phone") String phone,
                                     @Field("code") long code, @Field("password") String password, @Field("type") String type);

    /**
     * Only the service name is sent, with no paging or credential fields.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<MarketBean> loadMarket(@Field("service") String service);

    /**
     * page is the only argument besides the service name, and DataPresenter's loadKxPage supplies
     * it.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<FastBean> loadFast(@Field("service") String service, @Field("page") int page);

    /**
     * Sends the same fields as login plus a code field, passed as a String.
     */
    @POST("https://api.sample.example/api/")
    @FormUrlEncoded
    Call<LoginBean> loginWithCode(@Field("service") String service,
                                  @Field("phone") String phone, @Field("pwd") String password,
                                  @Field("type") String type, @Field("code") String code);

    /**
     * The form key pwd carries the password argument, so the field name and the Java name differ.
     */
    @POST("https://api.sample.example/api/")
    @FormUrlEncoded
    Call<LoginBean> login(@Field("service") String service,
                          @Field("phone") String phone,
                          @Field("pwd") String password, @Field("type") String type);

    /**
     * perpage sets the page size; DataPresenter sends 12.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<MyCollectBean> loadCollects(@Field("service") String service,
                                     @Field("token") String token,
                                     @Field("userid") String userId, @Field("type") String type,
                                     @Field("page") int page, @Field("perpage") int perpage);

    /**
     * The eleven fields go in this order: service, token, userid, type, title, url, time, other2,
     * other, other3, commentId. DataPresenter.addCollect puts its img argument in other, so the
     * Java name other does not say what is sent.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<RequestSuccessfulBean> addCollect(@Field("service") String service,
                                           @Field("token") String token,
                                           @Field("userid") String userId,
                                           @Field("type") String type, @Field("title") String title,
                                           @Field("url") String url,
                                           @Field("time") String time,
                                           @Field("other2") String other2,
                                           @Field("other") String other,
                                           @Field("other3") String other3,
                                           @Field("commentId") String commentId);

    /**
     * This is the anonymous comment list. Its type field carries whatever the caller passes, and
     * DataPresenter fills it with MyApp.getChannel() rather than a user type.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<SquareBean> loadSquare(@Field("service") String service,
                                @Field("page") int page, @Field("perpage") int perpage,
                                @Field("type") String type);

    /**
     * Same fields as loadSquare with token and userid added; the service value decides between all
     * comments and the user's own.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<SquareBean> loadUserSquare(@Field("service") String service,
                                    @Field("page") int page, @Field("perpage") int perpage,
                                    @Field("type") String type, @Field("token") String token,
                                    @Field("userid") String userId);

    /**
     * The parameter order is userid, token, type, unlike laudComment, which takes token, type,
     * userid.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<RequestSuccessfulBean> addReply(@Field("service") String service,
                                         @Field("userid") String userId,
                                         @Field("token") String token,
                                         @Field("type") String type, @Field("commentid") String commentid,
                                         @Field("content") String content);

    /**
     * commentid picks whose replies are listed; the credentials come last, in the order type,
     * token, userid.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<ReplyBean> loadReplies(@Field("service") String service, @Field("commentid") String commentId,
                                @Field("page") int page, @Field("perpage") int perpage,
                                @Field("type") String type, @Field("token") String token, @Field("userid") String userId);

    /**
     * channel is a String here but an int in loadVideos, loadVideoList and loadSchool; form
     * encoding sends both as text.
     */
    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    Call<CentralBankBean> loadCentralBank(@Field("service") String service,
                                          @Field("channel") String channel,
                                          @Field("page") int page);
    //---------央行----------------------------

    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    Call<SilverBean> loadSilver(@Field("service") String service, @Field("channel") String channel,
                                @Field("page") int page);
    //-----------白银-----------------------------------

    //------------外汇视频---------------------------------
    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    //外汇视频！！！！！！！！！！！
    Call<VideoBean> loadVideos(@Field("service") String service, @Field("channel") int channel,
                               @Field("page") int page, @Field("perpage") int perpage,
                               @Field("token") String token,
                               @Field("userid") String userId, @Field("type") String type);

    /**
     * The credential-free twin of loadVideos, with the same service and paging fields but no
     * token, userid or type. DataPresenter uses it when no user is logged in.
     */
    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    Call<VideoBean> loadVideoList(@Field("service") String service, @Field("channel") int channel,
                                  @Field("page") int page, @Field("perpage") int perpage);
    //------------外汇视频---------------------------------

    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    Call<SchoolBean> loadSchool(@Field("service") String service, @Field("page") int page,
                                @Field("perpage") int perpage, @Field("channel") int channel);

    /**
     * token, userid and type may be null when DataPresenter has no user, so this one method serves
     * both cases.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<VideoForexBean> loadForexVideos(@Field("service") String service,
                                         @Field("channel") String channel,
                                         @Field("page") int page, @Field("token") String token,
                                         @Field("userid") String userId, @Field("type") String type);

    /**
     * url is sent as a form field, so it is URL-encoded in the body rather than used as the
     * request address.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<VideoForexMP4Bean> loadVideoMp4(@Field("service") String service, @Field("url") String url);

    /**
     * The id key is commentid, all in lower case.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<RequestSuccessfulBean> laudComment(@Field("service") String service,
                                            @Field("token") String token, @Field("type") String type,
                                            @Field("userid") String userId, @Field("commentid") String commentid);


    /**
     * Identical to laudComment except that the key is commentId with a capital I. Form keys are
     * sent exactly as written, so the spelling must stay.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<RequestSuccessfulBean> laudArticle(@Field("service") String service,
                                            @Field("token") String token, @Field("type") String type,
                                            @Field("userid") String userId, @Field("commentId") String commentid);


    /**
     * The comment id goes under the key id, not commentid.
     */
    @POST("http://api.sample.example/api/")
    @FormUrlEncoded
    Call<RequestSuccessfulBean> deleteComment(@Field("service") String service, @Field("userid") String userId,
                                              @Field("token") String token, @Field("type") String type,
                                              @Field("id") String commentid);

    /**
     * Takes userid before token, as deleteComment does.
     */
    @FormUrlEncoded
    @POST("http://api.sample.example/api/")
    Call<RequestSuccessfulBean> addComment(@Field("service") String service, @Field("userid") String userId,
                                           @Field("token") String token, @Field("type") String type,
                                           @Field("content") String content);

    /**
     * The path names the operation, so this endpoint has no service field and sends only channel.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/index.php/Home/interface11/cngold_lbtzx/info/hj")
    Call<BannerBean> loadBanner(@Field("channel") String channel);

}
