/*
 * Builds each request URL from urlMain plus one path constant and sends it through OkHttpUtils, as
 * a GET with the token or as a form POST with the token and the content type. Each reply body is
 * parsed with Gson into the bean class for that endpoint. No request method returns its result to
 * the caller; its callback posts the bean, an ErrorMsg, an empty bean or an ErrEvent on the
 * default EventBus, so the screen that receives it is chosen only by the posted class. The only
 * methods that return values are getURLimage, which does its own blocking download, and getNotice,
 * which only builds a string.
 */
package xm.redp.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.netbean.ad.AdUrl;
import xm.redp.ui.netbean.applyrp.Apply;
import xm.redp.ui.netbean.bindaa.AlypAyaccount;
import xm.redp.ui.netbean.caizuanfenhong.CaiZuanFenHong;
import xm.redp.ui.netbean.cityloadinfo.CityMaster;
import xm.redp.ui.netbean.czrule.CzRule;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.draw.UserWithDrow;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.fahongbaopay.ali.Hongbao_ali;
import xm.redp.ui.netbean.fahongbaopay.last.Hongbao_last;
import xm.redp.ui.netbean.fahongbaopay.wx.Hongbao_wx;
import xm.redp.ui.netbean.firstpage.FirstPagInfo;
import xm.redp.ui.netbean.getrpdetail.RedPakDetail;
import xm.redp.ui.netbean.h5shareinfo.Share;
import xm.redp.ui.netbean.inviteed.InviteGoonFail;
import xm.redp.ui.netbean.invtoplist.InvTop;
import xm.redp.ui.netbean.jiaoyidating.TradingHall;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.netbean.lordrecord.LordRecord;
import xm.redp.ui.netbean.lucky.LordLucky;
import xm.redp.ui.netbean.myinvlist.MyInvList;
import xm.redp.ui.netbean.mylordbuylist.MyLordBuyList;
import xm.redp.ui.netbean.mylordhas.HadLordOfMine;
import xm.redp.ui.netbean.mylordlist.MyLordList;
import xm.redp.ui.netbean.mylordsell.SellLordOfMine;
import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.last.PostData_last;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.qiniu.QiNiu;
import xm.redp.ui.netbean.recive.RPreciveInfo;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.netbean.send.RPsendist;
import xm.redp.ui.netbean.sheng.Sheng;
import xm.redp.ui.netbean.shi.Shi;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.netbean.xian.Xian;
import xm.redp.ui.netbean.zuanlist.ZuanList;
import xm.redp.ui.netbean.zuanlog.ZuanLog;
import xm.redp.ui.vm.ErrEvent;

/**
 * Static request helpers, one per server endpoint. Each method returns nothing: results reach
 * callers only through EventBus.getDefault(), keyed by the posted class, so a screen must register
 * a subscriber for that class before calling. Transport failures arrive as ErrEvent. Parse
 * failures vary by method: an ErrEvent, an ErrorMsg, or an empty bean is posted. Many methods
 * reuse the same ErrEvent text, so a subscriber cannot tell from the message which request failed.
 */
public class BlockUtil {
    /**
     * Passed with the token to the five-argument OkHttpUtils.post by every token-carrying POST in
     * this class: bindalipay, postInvite, applyRedPak, both getPayDetail2Others overloads,
     * postUserWithdraw and postCaiZuanFenHong. wxLogin uses the three-argument post and sends
     * neither the token nor this value.
     */
    public static final String http_head_content_Type = "application/x-www-form-urlencoded";
    /**
     * Base address that every request method and getNotice prepend to their path. huodong repeats
     * this literal instead of referencing the field, so changing this value leaves huodong
     * unchanged.
     */
    public static final String urlMain = "https://www.app-server.example";

    /**
     * Compile-time concatenation of its own copy of the base literal; no method in this class
     * reads it.
     */
    public static final String huodong = "https://www.app-server.example" + "/activity";

    /**
     * Shares its name with the wxLogin method. Inside that method, the wxLogin in the append call
     * resolves to this String field, because the method name is never a plain value there.
     */
    public static final String wxLogin = "/api/login/wechat";

    public static final String firstPinfo = "/api/index/info";

    /**
     * Read only by getRedPaklist, which adds a lng and lat query to it.
     */
    public static final String redPList = "/api/index/redbaglist";

    public static final String postredPakg = "/api/redbag/apply";

    /**
     * Both getPayDetail2Others overloads post to this same path. Which reply class gets posted
     * depends on the overload that was called and on its pay_type, not on the path.
     */
    public static final String postPayData = "/api/pay/unified";

    public static final String getRpDetail = "/api/redbag/detail";

    /**
     * Same name as the takeRedPak method; inside that method, the append call resolves to this
     * field.
     */
    public static final String takeRedPak = "/api/redbag/rob";

    public static final String userProfile = "/api/user/profile";

    /**
     * Read by getCityInfo with a city_code query.
     */
    public static final String cityLordInfo = "/api/laird/detail";

    /**
     * Same name as the getLuckyDetail method, which appends it with no query.
     */
    public static final String getLuckyDetail = "/api/laird/lucky";

    /**
     * Read by getShare, which posts the reply as Share.
     */
    public static final String inviteInfo = "/api/invite/info";

    public static final String sendredbag = "/api/user/sendredbag";

    public static final String recredbag = "/api/user/recredbag";

    /**
     * getsheng requests this path bare. getshi and getxian add an adcode query to the next two
     * paths.
     */
    public static final String sheng = "/api/province";

    public static final String shi = "/api/city";

    public static final String xian = "/api/area";

    public static final String userMylairdlist = "/api/user/mylairdlist";

    public static final String userMylaird = "/api/user/mylaird";

    public static final String userSelllairdlist = "/api/user/selllairdlist";

    public static final String userBuylairdlist = "/api/user/buylairdlist";

    public static final String lairdRecord = "/api/laird/record";

    public static final String lairdChart = "/api/laird/chart";

    public static final String blocknodeInfo = "/api/blocknode/info";

    public static final String lairdTradinghall = "/api/laird/tradinghall";

    public static final String wallet = "/api/user/wallet";

    public static final String userWithdraw = "/api/user/withdraw";

    public static final String zuanList = "/api/zuan/list";

    public static final String bindalipay = "/api/user/bindalipay";

    public static final String logZuan = "/api/log/zuan";

    public static final String postinvite = "/api/user/invite";

    /**
     * logMoney and logStrand, like redbagMessage and redbagMessagelist below, are not read by any
     * method in this class.
     */
    public static final String logMoney = "/api/log/money";

    public static final String logStrand = "/api/log/strand";

    public static final String userInvitelist = "/api/user/invitelist";

    public static final String inviteChart ="/api/invite/chart";

    public static final String withdrawlist ="/api/user/withdrawlist";

    public static final String czRule ="/api/zuan/question";

    public static final String czfh ="/api/zuan/receive";

    public static final String redbagMessage ="/api/redbag/message";

    public static final String redbagMessagelist ="/api/redbag/messagelist";

    /**
     * Sends code and imei as form fields through the three-argument OkHttpUtils.post, so this
     * request carries no user token and no explicit content type. This is the only method that
     * yields a WxLoginGson for subscribers.
     */
    public static void wxLogin(String code,String imei){
        // Param objects are filled field by field here; later methods use the two-argument Param
        // constructor instead.
        OkHttpUtils.Param param = new OkHttpUtils.Param();
        param.key = "code";
        param.value = code;
        OkHttpUtils.Param param1 = new OkHttpUtils.Param();
        param1.key = "imei";
        param1.value = imei;
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(param);
        params.add(param1);
        // The builder only joins urlMain and the wxLogin path; toString happens at the post call.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(wxLogin);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
              // No try block: a body Gson cannot parse throws out of onSuccess into OkHttpUtils,
              // which hands it to onFailure, so an ErrEvent is posted instead of a WxLoginGson.
              Jlog.Log(response);
              Gson gson = new Gson();
              // Gson returns null for an empty body, and that null is handed to post unchanged.
              WxLoginGson wxLoginGson =  gson.fromJson(response,WxLoginGson.class);
              EventBus.getDefault().post(wxLoginGson);

            }

            @Override
            public void onFailure(Exception e) {
                // The ErrEvent text ends with the exception's toString, which gives its class name
                // and message.
                EventBus.getDefault().post(new ErrEvent("微信登录失败，错误："+e.toString()));
            }
        };
                OkHttpUtils.post(stringBuffer.toString(),resultCallback,params);
    }


    /**
     * Submits realname and alipay_account with the user token. A parsed reply is posted as
     * AlypAyaccount. If parsing throws, an ErrEvent is posted.
     */
    public static void bindalipay(String userToken, String realname, String alipay_account)
    {
        // Fixed URL with no query; the data goes in the form body and the token goes as a separate
        // post argument.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(bindalipay);
        OkHttpUtils.Param param = new OkHttpUtils.Param();
        param.key = "realname";
        param.value = realname;
        OkHttpUtils.Param param1 = new OkHttpUtils.Param();
        param1.key = "alipay_account";
        param1.value = alipay_account;
        // The body holds exactly two fields: realname, then alipay_account.
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(param);
        params.add(param1);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
             Jlog.Log(response);
             Gson gson = new Gson();
             try {
                 // Gson's JsonSyntaxException for malformed JSON is an Exception, so the catch
                 // below turns it into an ErrEvent instead of letting it leave onSuccess.
                 AlypAyaccount alypAyaccount =  gson.fromJson(response,AlypAyaccount.class);
                 EventBus.getDefault().post(alypAyaccount);
             }catch (Exception e){
                 EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误："+e.toString()));
             }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,userToken,http_head_content_Type);
    }

    /**
     * Submits one invite_code with the user token. A parsed reply is posted as InviteGoonFail, and
     * an ErrEvent is posted if parsing throws.
     */
    public static void postInvite(String userToken, String invite_code)
    {
        // The URL has no query; the body holds the single invite_code field.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(postinvite);
        OkHttpUtils.Param param = new OkHttpUtils.Param();
        param.key = "invite_code";
        param.value = invite_code;

        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(param);

        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    // Parsed as InviteGoonFail whatever the server's outcome; the subscriber has
                    // to read the bean's fields to tell success from failure.
                    InviteGoonFail inviteGoonFail =  gson.fromJson(response,InviteGoonFail.class);
                    EventBus.getDefault().post(inviteGoonFail);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,userToken,http_head_content_Type);
    }


    /**
     * lng is appended before lat. For example, lat 39.9 and lng 116.4 give redPList +
     * "?lng=116.4&lat=39.9". Doubles are appended with Double.toString, so values below 0.001 in
     * magnitude come out in exponent form, such as 1.0E-4.
     */
    public static void getRedPaklist(String token,double lat,double lng){
        String url  = new StringBuffer().append(urlMain).append(redPList)
                .append("?lng=")
                .append(lng)
                .append("&lat=")
                .append(lat).toString();
        // Logs the full URL, coordinates included.
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRedPaklist onSuccess = "+response);
                Gson gson = new Gson();
                try {
                    RpListGson rpListGson =  gson.fromJson(response,RpListGson.class);
                    // Only a successful parse posts RpListGson. A body that does not parse posts
                    // an ErrEvent.
                    EventBus.getDefault().post(rpListGson);
                   }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
            }
        };
        // The token is passed separately to OkHttpUtils.get and never appears in the URL.
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * Same lng-then-lat query shape as getRedPaklist, on the firstPinfo path.
     */
    public static void getFirstPageInfo(String token,double lat,double lng){
        String url  = new StringBuffer().append(urlMain).append(firstPinfo)
                .append("?lng=")
                .append(lng)
                .append("&lat=")
                .append(lat).toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getFirstPageInfo = "+response);
                Gson gson = new Gson();
                try {
                    FirstPagInfo firstPagInfo = gson.fromJson(response,FirstPagInfo.class);
                    EventBus.getDefault().post(firstPagInfo);
                } catch (Exception e){
                    // A body that does not parse posts an ErrorMsg built from the request URL and
                    // the raw body, not an ErrEvent. The callback can read url only because the
                    // local is never reassigned; reassigning it would stop this from compiling.
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取首页信息失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * No try block around parsing: a body that does not fit UserData throws out of onSuccess into
     * OkHttpUtils, which hands it to onFailure.
     */
    public static void getUserProFile(String token){
        // No query; the user is identified only by the token given to get.
        String url = new StringBuffer().append(urlMain)
                .append(userProfile).toString();
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getUserProFile onSuccess = "+ response);
                        Gson gson = new Gson();
                        // Any body that parses is posted as UserData, including one whose fields
                        // all stay at their defaults.
                        UserData userData = gson.fromJson(response,UserData.class);
                        EventBus.getDefault().post(userData);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取用户信息失败，错误："+e.toString()));
                    }
                };
        OkHttpUtils.get(url,resultCallback,token);

    }


    /**
     * cityCode is appended as given, with no URL encoding, so it must already be URL-safe. A null
     * cityCode gives "?city_code=null", because StringBuffer appends null as that text.
     */
    public static void getCityInfo(String token, String cityCode){
        String url = new StringBuffer().append(urlMain)
                .append(cityLordInfo)
                .append("?city_code=")
                .append(cityCode).toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getCityInfo onSuccess = "+ response);
                try {
                    Gson gson = new Gson();
                    CityMaster cityMaster = gson.fromJson(response,CityMaster.class);
                    EventBus.getDefault().post(cityMaster);
                }catch (Exception e){
                    // On a parse failure, url and response are both captured, so the ErrorMsg
                    // shows exactly which city_code request produced the unreadable body.
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取领主信息失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * The id goes into the query unencoded. A null id becomes "?id=null", so callers should check
     * it first.
     */
    public static void takeRedPak(String token, String id){
        String url = new StringBuffer().append(urlMain)
                .append(takeRedPak)
                .append("?id=")
                .append(id).toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("takeRedPak onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    // Parse failures post an ErrorMsg, like getCityInfo. Transport failures post
                    // an ErrEvent with this method's own text.
                    TakeRedPak takeRedPak = gson.fromJson(response,TakeRedPak.class);
                    EventBus.getDefault().post(takeRedPak);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("抢红包失败失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);

    }


    /**
     * No try block: a body that does not fit RedPakDetail throws out of onSuccess into
     * OkHttpUtils, which hands it to onFailure.
     */
    public static void getRpDetail(String token, String id){
        // The id goes into the query the same way as in takeRedPak, on the getRpDetail path.
        String url = new StringBuffer().append(urlMain)
                .append(getRpDetail)
                .append("?id=")
                .append(id).toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRpDetail onSuccess = "+ response);
                Gson gson = new Gson();
                // The parsed RedPakDetail is posted even if the server answered with an error body
                // that fits the class, so subscribers must check its fields.
                RedPakDetail redPakDetail = gson.fromJson(response,RedPakDetail.class);
                EventBus.getDefault().post(redPakDetail);
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取红包详情失败失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }


    /**
     * All values are sent as strings in the form body in the order added. lat and lng are strings
     * here, unlike the doubles in getRedPaklist. A reply that fails to parse posts an ErrEvent.
     */
    public static void applyRedPak(final String token, String images, String content, String money, String number, String file_type, String range, String lat, String lng){
        // Every value, counts and money included, is a String, so the caller does any number
        // formatting. The field order differs from the parameter order: content comes before
        // images.
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("content", content));
        params.add(new OkHttpUtils.Param("images", images));
        params.add(new OkHttpUtils.Param("money", money));
        params.add(new OkHttpUtils.Param("number", number));
        params.add(new OkHttpUtils.Param("file_type", file_type));
        params.add(new OkHttpUtils.Param("range", range));
        params.add(new OkHttpUtils.Param("lat", lat));
        params.add(new OkHttpUtils.Param("lng", lng));
        // The URL has no query; token and content type go as separate post arguments.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(postredPakg);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("applyRedPak"+ response);
                Gson gson = new Gson();
                try {
                    Apply apply = gson.fromJson(response,Apply.class);
                    EventBus.getDefault().post(apply);

                 }catch (Exception e){
                    // The ErrEvent text matches the transport-failure text below.
                    EventBus.getDefault().post(new ErrEvent("红包发送失败，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,token,http_head_content_Type);
    }

    /**
     * This overload sends the caller's cityCode and posts PostData_wx, PostData_ali or
     * PostData_last. The five-argument overload posts Hongbao_ classes for the same endpoint.
     * pay_type is final because the anonymous callback reads it; token is final but the callback
     * never reads it.
     */
    public static void getPayDetail2Others(final String token, String type, String orderno, String price, final String pay_type, String cityCode){
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type",type));
        params.add(new OkHttpUtils.Param("order_no",orderno));
        params.add(new OkHttpUtils.Param("money",price));
        params.add(new OkHttpUtils.Param("pay_type",pay_type));
        params.add(new OkHttpUtils.Param("city_code",cityCode));
        // Both overloads post their form fields to postPayData.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(postPayData);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  "+ response);
                Gson gson = new Gson();

                // The branch is chosen by the exact strings "1", "2" and "3". Any other pay_type
                // parses nothing and posts nothing, so no subscriber hears back. A null pay_type
                // makes equals throw inside onSuccess.
                if (pay_type.equals("1")){
                    // No try block around these parses: a body that does not fit the chosen class
                    // throws out of onSuccess, and OkHttpUtils hands it to onFailure.
                    PostData_wx postDataWx = gson.fromJson(response, PostData_wx.class);
                    EventBus.getDefault().post(postDataWx);

                }else  if (pay_type.equals("2")){
                    // The same response text is parsed into a different class per branch; only
                    // subscribers for the chosen class receive it.
                    PostData_ali postData_ali = gson.fromJson(response,PostData_ali.class);
                    EventBus.getDefault().post(postData_ali);
                }else  if (pay_type.equals("3")){
                    PostData_last postData_last = gson.fromJson(response,PostData_last.class);
                    EventBus.getDefault().post(postData_last);
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误："+e.toString()));

            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,token,http_head_content_Type);
    }


    /**
     * Blocks the calling thread for the whole download and returns the Bitmap directly instead of
     * through EventBus, so run it off the Android main thread. It returns null on any failure.
     */
    public static Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            // Only the connect timeout is set; reading the body waits as long as the platform
            // default allows.
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();
            InputStream is = conn.getInputStream();//获得图片的数据流
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // covers both failed downloads and undecodable data.
            bmp = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            // Any Exception, including a malformed URL, an HTTP error status surfacing from
            // getInputStream, or a timeout, ends here, and bmp stays null.
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Parse failures print a stack trace and post an ErrEvent.
     */
    public static void getLuckyDetail(String token){
        // No query; identified by the token only.
        String url = new StringBuffer().append(urlMain)
                .append(getLuckyDetail).toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("lucky onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    // Parsed as LordLucky. The stack trace printed on failure goes only to the
                    // log; the subscriber still gets an ErrEvent.
                    LordLucky lordLucky = gson.fromJson(response,LordLucky.class);
                    EventBus.getDefault().post(lordLucky);
                 }catch (Exception e){

                  e.printStackTrace();
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

/**
 * Requests inviteInfo; the reply is posted as Share. A parse failure posts an ErrEvent.
 */
public static void getShare(String token){
    // inviteInfo path with no query.
    String url = new StringBuffer().append(urlMain)
                .append(inviteInfo).toString();
                Jlog.Log(url);
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("invite onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            Share share = gson.fromJson(response,Share.class);
                            EventBus.getDefault().post(share);
                         }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);

}


/**
 * page is a long appended in decimal; for example, page 2 gives sendredbag + "?page=2". This
 * method does not check the range of page.
 */
public static void getRP_sendInfo(String token, long page){
    String url = new StringBuffer().append(urlMain)
                .append(sendredbag)
                .append("?page=")
                .append(page).toString();
                Jlog.Log(url);
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getRP_sendInfo onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            // The parsed RPsendist is posted. Subscribers for the received list
                            // listen for RPreciveInfo from getRP_recredInfo instead, so the two
                            // lists never mix.
                            RPsendist rPsendist = gson.fromJson(response,RPsendist.class);
                            EventBus.getDefault().post(rPsendist);
                       }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);


}

/**
 * Paged like getRP_sendInfo. A parse failure prints a stack trace and posts an ErrEvent.
 */
public static void getRP_recredInfo(String token, long page){
    // Same page query as getRP_sendInfo on the recredbag path.
    String url = new StringBuffer().append(urlMain)
                .append(recredbag)
                .append("?page=")
                .append(page).toString();
                Jlog.Log(url);
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getRP_recredInfo onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            RPreciveInfo rPreciveInfo = gson.fromJson(response,RPreciveInfo.class);
                            EventBus.getDefault().post(rPreciveInfo);

                        }catch (Exception e){
                          e.printStackTrace();
                            EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);
}


/**
 * No parameters beyond the token. The parsed Sheng is posted, and a parse failure posts an ErrEvent.
 */
public static void getsheng(String token){
    // Fetches the sheng list whole; its codes are what getshi takes.
    String url = new StringBuffer().append(urlMain)
                .append(sheng).toString();
                Jlog.Log(url);
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getsheng onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            Sheng mSheng = gson.fromJson(response,Sheng.class);
                            EventBus.getDefault().post(mSheng);

                         }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);
}

/**
 * code is sent as the adcode query. For example, code "110000" gives shi + "?adcode=110000". null
 * becomes "adcode=null".
 */
public static void getshi(String token,String code){
    String url = new StringBuffer().append(urlMain)
                .append(shi)
                .append("?adcode=")
                .append(code).toString();
                Jlog.Log(url);
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getshi onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            // The local shi hides the static shi path field for the rest of this
                            // try block.
                            Shi shi = gson.fromJson(response,Shi.class);
                            EventBus.getDefault().post(shi);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);
}


/**
 * Same adcode query as getshi, on the xian path.
 */
public static void getxian(String token,String code){
    String url = new StringBuffer().append(urlMain)
            .append(xian)
            .append("?adcode=")
            .append(code).toString();
            Jlog.Log(url);
            OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Jlog.Log("getxian onSuccess = "+ response);
                    Gson gson = new Gson();
                    try {
                        // The local xian hides the static xian field within the try block.
                        Xian xian = gson.fromJson(response,Xian.class);
                        EventBus.getDefault().post(xian);
                    }catch (Exception e){
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                }
            };
            OkHttpUtils.get(url,resultCallback,token);
}
// 获取我的领主
    public static void getMyLordList(String token) {
        // A parse failure here posts an ErrEvent carrying the exception text, the same text used
        // for transport failure.
        String url = new StringBuffer().append(urlMain)
                .append(userMylairdlist)
                .toString();
        // No query; the list is chosen by the token.
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    // Parsed as MyLordList. A body that does not parse gets the same ErrEvent text
                    // as a transport failure.
                    MyLordList lordList = gson.fromJson(response,MyLordList.class);
                    EventBus.getDefault().post(lordList);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * Same request shape as getMyLordList on the userMylaird path, but the reply is parsed as
     * HadLordOfMine.
     */
    public static void getMyLord(String token){
                String url = new StringBuffer().append(urlMain)
                        .append(userMylaird)
                        .toString();
                OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Logs under the getMyLordList tag, so the log alone does not show which
                        // of getMyLordList, getMyLord or getSellMyLordList replied.
                        Jlog.Log("getMyLordList onSuccess = "+ response);
                        Gson gson = new Gson();
                        try {
                            HadLordOfMine  lordOfMine = gson.fromJson(response, HadLordOfMine.class);
                            EventBus.getDefault().post(lordOfMine);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                    }
                };
                OkHttpUtils.get(url,resultCallback,token);
            }

    /**
     * Sends the userSelllairdlist request and posts SellLordOfMine.
     */
    public static void getSellMyLordList(String token){
        String url = new StringBuffer().append(urlMain)
                .append(userSelllairdlist)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    SellLordOfMine  sellLordOfMine = gson.fromJson(response, SellLordOfMine.class);
                    EventBus.getDefault().post(sellLordOfMine);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }


// 获取我买的领主
    public static void getMyLordBuyList(String token) {
        // Bought-list request. It differs from getMyLordList only in path and reply class,
        // MyLordBuyList.
        String url = new StringBuffer().append(urlMain)
                .append(userBuylairdlist)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordBuyList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    MyLordBuyList buyList = gson.fromJson(response, MyLordBuyList.class);
                    EventBus.getDefault().post(buyList);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }


// 领主交易记录
    public static void getLordRecord(String token,String cityCode) {
        // The query is joined with + before append, which gives the same text as two appends;
        // cityCode is not encoded, and null becomes "city_code=null".
        String url = new StringBuffer().append(urlMain)
                .append(lairdRecord)
                .append("?city_code=" + cityCode)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getLordRecord onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    LordRecord record = gson.fromJson(response, LordRecord.class);
                    EventBus.getDefault().post(record);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

// 领主排行榜
    public static void getPaihangbang(String token,long page) {
        // page is joined with +, so page 3 gives lairdChart + "?page=3". The reply is parsed as
        // LordChart.
        String url = new StringBuffer().append(urlMain)
                .append(lairdChart)
                .append("?page=" + page)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getPaihangbang onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    LordChart chart = gson.fromJson(response, LordChart.class);
                    EventBus.getDefault().post(chart);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }



//    获取节点信息blocknode/info
    public static void getblocknodeInfo(String token) {
        // No query; the reply is parsed as Node.
        String url = new StringBuffer().append(urlMain)
                .append(blocknodeInfo)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getblocknodeInfo onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    Node node = gson.fromJson(response, Node.class);
                    EventBus.getDefault().post(node);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }


//领主交易大厅laird/tradinghall

    public static void getlairdTradinghall(String token,long page) {
        // Paged like getPaihangbang. A parse failure also prints the stack trace before posting an
        // ErrEvent.
        String url = new StringBuffer().append(urlMain)
                .append(lairdTradinghall)
                .append("?page=" + page)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getlairdTradinghall onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    TradingHall tradingHall = gson.fromJson(response, TradingHall.class);
                    EventBus.getDefault().post(tradingHall);
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }


    /**
     * This overload always sends city_code as an empty string. Because its branches post
     * Hongbao_wx, Hongbao_ali or Hongbao_last, subscribers of the PostData_ classes from the
     * six-argument overload do not hear this call.
     */
    public static void getPayDetail2Others(final String token, String type, String orderno, String price, final String pay_type){
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type",type));
        params.add(new OkHttpUtils.Param("order_no",orderno));
        params.add(new OkHttpUtils.Param("money",price));
        params.add(new OkHttpUtils.Param("pay_type",pay_type));
        // city_code is still included, with an empty value, so the form always carries five
        // fields.
        params.add(new OkHttpUtils.Param("city_code",""));

        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(postPayData);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  "+ response);
                Gson gson = new Gson();

                // Same exact-string branching as the other overload: values other than "1", "2"
                // and "3" post nothing, and a null pay_type throws. None of these parses is
                // wrapped in a try block.
                if (pay_type.equals("1")){
                    Hongbao_wx hongbao_wx = gson.fromJson(response,Hongbao_wx.class);
                    EventBus.getDefault().post(hongbao_wx);
                }else  if (pay_type.equals("2")){
                    Hongbao_ali hongbao_ali = gson.fromJson(response,Hongbao_ali.class);
                    EventBus.getDefault().post(hongbao_ali);
                }else  if (pay_type.equals("3")){
                    Hongbao_last hongbaolast = gson.fromJson(response,Hongbao_last.class);
                    EventBus.getDefault().post(hongbaolast);
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误："+e.toString()));

            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,token,http_head_content_Type);
    }



    /**
     * No query; the reply is parsed as Wallet.
     */
    public static void getwallet(String token) {
        String url = new StringBuffer().append(urlMain)
                .append(wallet)
                .toString();
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getwallet onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    Wallet wallet =  gson.fromJson(response,Wallet.class);
                    EventBus.getDefault().post(wallet);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);

    }






    /**
     * money, account and name are sent as strings in that order. The reply is parsed as
     * UserWithDrow.
     */
    public static void postUserWithdraw(String token, String money, String
            account, String name)
    {
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("money",money));
        params.add(new OkHttpUtils.Param("account",account));
        params.add(new OkHttpUtils.Param("name",name));
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(userWithdraw);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postUserWithdraw  "+ response);
                Gson gson = new Gson();

                // No try block: a body that does not fit UserWithDrow throws out of onSuccess into
                // OkHttpUtils, which hands it to onFailure.
                UserWithDrow userWithDrow = gson.fromJson(response,UserWithDrow.class);
                EventBus.getDefault().post(userWithDrow);

            }

            @Override
            public void onFailure(Exception e) {
                // Shares its ErrEvent text with both getPayDetail2Others overloads, so a
                // subscriber cannot tell from the text which of them failed.
                EventBus.getDefault().post(new ErrEvent("交易失败，错误："+e.toString()));

            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,params,token,http_head_content_Type);

    }

    /**
     * Plain GET with no query. A parse failure posts an ErrEvent.
     */
    public static void getzuanlist(String token)
    {
        // Builds the URL as a StringBuffer and converts it only at the get call.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(zuanList);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getzuanlist onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    ZuanList zuanList =  gson.fromJson(response,ZuanList.class);
                    EventBus.getDefault().post(zuanList);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(stringBuffer.toString(),resultCallback,token);
    }

    /**
     * Plain GET with no query. A parse failure posts an ErrEvent.
     */
    public static void getlogzuan(String token)
    {
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(logZuan);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getlogzuan onSuccess = "+ response);
                Gson gson = new Gson();
               try {
                   // Parsed as ZuanLog. Failures use the same ErrEvent text as most list requests
                   // in this class.
                   ZuanLog zuanLog = gson.fromJson(response,ZuanLog.class);
                   EventBus.getDefault().post(zuanLog);
               }catch (Exception e){
                   EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
               }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(stringBuffer.toString(),resultCallback,token);
    }

    public static void getMyInvList(String token,long page)
    {
        // page is appended with +, for example page 1 gives "?page=1" on userInvitelist.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(userInvitelist)
                .append("?page=" + page);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyInvList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    MyInvList myInvList = gson.fromJson(response, MyInvList.class);
                    EventBus.getDefault().post(myInvList);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(stringBuffer.toString(),resultCallback,token);
    }

    public static void getinvtopList(String token,int type)
    {
        // type is an int appended in decimal; for example, type 0 gives inviteChart + "?type=0".
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(inviteChart)
                .append("?type=").append(type);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getinvtopList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    InvTop invTop = gson.fromJson(response,InvTop.class);
                    EventBus.getDefault().post(invTop);
                }catch (Exception e){
                    // A parse failure posts a freshly built InvTop with default field values
                    // instead of an error. The InvTop subscriber then receives either a parsed or
                    // an empty bean and must check its fields; only transport failures arrive as
                    // ErrEvent.
                    EventBus.getDefault().post(new InvTop());
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(stringBuffer.toString(),resultCallback,token);
    }


    /**
     * Paged withdrawal list, for example page=1 gives ".../api/user/withdrawlist?page=1". A parse
     * failure posts an ErrEvent.
     */
    public static void getTixianList(String token,long page){
        String url = new StringBuffer().append(urlMain)
                .append(withdrawlist)
                .append("?page=")
                .append(page).toString();
        // Logs the URL, page included, before sending.
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getTixianList onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    TxMingXi txMingXi = gson.fromJson(response,TxMingXi.class);
                    EventBus.getDefault().post(txMingXi);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * Plain GET with no query. A parse failure posts an ErrEvent.
     */
    public static void getcaizuanrule(String token){
        // Fixed czRule path; the reply is parsed as CzRule.
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(czRule);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getcaizuanrule onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    CzRule czRule = gson.fromJson(response,CzRule.class);
                    EventBus.getDefault().post(czRule);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(stringBuffer.toString(),resultCallback,token);
    }

    /**
     * Sent as a POST with an empty raw ArrayList as the form body, so only the token and content
     * type go with it.
     */
    public static void postCaiZuanFenHong(String token){
        StringBuffer stringBuffer = new StringBuffer().append(urlMain).append(czfh);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postCaiZuanFenHong"+response);
                Gson gson = new Gson();
                try {
                    CaiZuanFenHong caiZuanFenHong = gson.fromJson(response, CaiZuanFenHong.class);
                    EventBus.getDefault().post(caiZuanFenHong);
                 }catch (Exception e){
                    // Like getinvtopList, a parse failure posts an empty CaiZuanFenHong, not an
                    // error. Only transport failures become ErrEvent, and they reuse applyRedPak's
                    // failure text.
                    EventBus.getDefault().post(new CaiZuanFenHong());
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误："+e.toString()));
            }
        };
        OkHttpUtils.post(stringBuffer.toString(),resultCallback,new ArrayList(),token,http_head_content_Type);
    }

    /**
     * The path is written inline instead of as a constant, so changing it means editing this
     * literal.
     */
    public static void gerAppversion(String token){
        String url = new StringBuffer().append(urlMain)
                .append("/api/version").toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("gerAppversion onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    AppVersion appVersion =  gson.fromJson(response,AppVersion.class);
                    EventBus.getDefault().post(appVersion);
                }catch (Exception e){
                     // Parse failure posts an ErrorMsg built from the URL and raw body, the same
                     // handling as getFirstPageInfo.
                     EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * Inline path. The reply is parsed as DialogApp.
     */
    public static void gerAppdilog(String token){
        String url = new StringBuffer().append(urlMain)
                .append("/api/dialog").toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("gerAppdilog onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    // Parsed as DialogApp; parse failure is handled as in gerAppversion.
                    DialogApp dialogApp =  gson.fromJson(response,DialogApp.class);
                    EventBus.getDefault().post(dialogApp);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);

    }

    /**
     * Inline path with no query; the reply is parsed as AdUrl.
     */
    public static void getAdurl(String token){
        String url = new StringBuffer().append(urlMain)
                .append("/api/redbag/adurl").toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getAdurl onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    AdUrl adUrl =  gson.fromJson(response,AdUrl.class);
                    EventBus.getDefault().post(adUrl);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
        OkHttpUtils.get(url,resultCallback,token);
    }

    /**
     * Inline path; the reply is parsed as QiNiu, and a parse failure posts an ErrorMsg.
     */
    public static void getQIniuToken(String token){
         String url = new StringBuffer().append(urlMain)
                .append("/api/qiniu/token").toString();
        Jlog.Log(url);
        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getQIniuToken onSuccess = "+ response);
                Gson gson = new Gson();
                try {
                    QiNiu qiNiu =  gson.fromJson(response,QiNiu.class);
                    EventBus.getDefault().post(qiNiu);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrorMsg(url,response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误："+e.toString()));
            }
        };
         OkHttpUtils.get(url,resultCallback,token);
    }



    /**
     * Sends no request and only returns urlMain followed by "/notice/list"; the caller loads that
     * address itself.
     */
    public static String getNotice(){
       return urlMain + "/notice/list";
    }
}
