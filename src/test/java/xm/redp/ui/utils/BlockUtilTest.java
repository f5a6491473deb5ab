/*
 * Checks each BlockUtil network call by pointing it at a local MockWebServer and recording what
 * the call sends and what it posts on the default EventBus. setUp starts the server, publishes its
 * address in the "server" property and registers this instance, so onEvent collects every posted
 * object into posted; tearDown undoes these steps in reverse. send clears posted, queues one
 * reply, runs the call and returns the recorded request, and check builds on send to compare a
 * one-line description of the request and the expected bean. The assertions read posted as soon as
 * the request has arrived, so they rely on BlockUtil's callbacks having posted by then.
 */
package xm.redp.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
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
 * BlockUtil's calls against MockWebServer, reached through the "server" setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockUtilTest {
    /**
     * Compared against the Content-Type header only when check sees a POST.
     */
    private static final String FORM = "application/x-www-form-urlencoded";
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server and
     * port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Events in posting order; send clears it so each check sees only the events of its own call.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * With an Object parameter, EventBus's default event inheritance delivers every posted event
     * here, beans and ErrEvent alike.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Must be set before any BlockUtil call in the test, since the call is expected to reach
        // this port.
        System.setProperty("server", "http://127.0.0.1:" + server.getPort());
        // EventBus rejects registering an object with no @Subscribe method; onEvent is that
        // method.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus outlives this instance, so without this it would keep delivering to
        // finished tests.
        EventBus.getDefault().unregister(this);
        // Clearing matters because transportFailurePostsErrEvent points the property at port 1,
        // which a later test must not inherit.
        System.clearProperty("server");
        server.shutdown();
    }

    /** Runs the call against the reply body; returns the request it sent. */
    private RecordedRequest send(String body, Runnable call) throws Exception {
        posted.clear();
        server.enqueue(new MockResponse().setBody(body));
        call.run();
        // Null when no request arrives within five seconds, which makes the caller's first use of
        // the result fail.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /**
     * Compared as a whole list, so an assertion also checks the count, e.g. exactly one bean and
     * no extra ErrEvent.
     */
    private List<Class<?>> postedClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (Object event : posted) {
            classes.add(event.getClass());
        }
        return classes;
    }

    /** request: method, path and query, then the form body; bean: what a reply of {} posts, or null for nothing. */
    private void check(String request, Class<?> bean, Runnable call) throws Exception {
        RecordedRequest sent = send("{}", call);
        // The limit of 3 keeps the body in one piece even if it holds spaces: "POST
        // /api/user/invite invite_code=AB12" splits into method, path and body, while a GET with
        // no body gives two parts and an expected body of "".
        String[] expected = request.split(" ", 3);
        // MockWebServer's path includes the query string, so the query parameters must match in
        // order as well as value.
        assertEquals(request, expected[0] + " " + expected[1], sent.getMethod() + " " + sent.getPath());
        assertEquals(request, expected.length > 2 ? expected[2] : "", sent.getBody().readUtf8());
        // Every check call passes "t" as the token, so the header must echo it.
        assertEquals(request, "t", sent.getHeader("token"));
        if (expected[0].equals("POST")) {
            assertEquals(request, FORM, sent.getHeader("Content-Type"));
        }
        // A null bean means nothing may be posted at all, not even an ErrEvent.
        assertEquals(request, bean == null ? Collections.emptyList() : Collections.singletonList(bean), postedClasses());
    }

    @Test
    public void loginPostsCodeAndImeiWithoutToken() throws Exception {
        RecordedRequest sent = send("{}", () -> BlockUtil.wxLogin("c1", "im1"));
        assertEquals("POST /api/login/wechat", sent.getMethod() + " " + sent.getPath());
        assertEquals("code=c1&imei=im1", sent.getBody().readUtf8());
        // wxLogin takes no token argument, so the request must carry no token header.
        assertNull(sent.getHeader("token"));
        assertEquals(Collections.singletonList(WxLoginGson.class), postedClasses());
    }

    @Test
    public void eachCallSendsItsRequestAndPostsItsBean() throws Exception {
        // map
        check("GET /api/index/info?lng=114.3&lat=30.5", FirstPagInfo.class, () -> BlockUtil.getFirstPageInfo("t", 30.5, 114.3));
        // Both map calls take latitude before longitude, yet the query puts lng first: 30.5 is
        // sent as lat and 114.3 as lng.
        check("GET /api/index/redbaglist?lng=114.3&lat=30.5", RpListGson.class, () -> BlockUtil.getRedPaklist("t", 30.5, 114.3));
        // red packets
        check("GET /api/redbag/detail?id=15", RedPakDetail.class, () -> BlockUtil.getRpDetail("t", "15"));
        check("GET /api/redbag/rob?id=15", TakeRedPak.class, () -> BlockUtil.takeRedPak("t", "15"));
        // The argument order differs from the body order: images comes before content in the call,
        // but content is the first form field.
        check("POST /api/redbag/apply content=hi&images=a.png&money=10&number=2&file_type=1&range=500&lat=30.5&lng=114.3",
                Apply.class, () -> BlockUtil.applyRedPak("t", "a.png", "hi", "10", "2", "1", "500", "30.5", "114.3"));
        check("GET /api/user/sendredbag?page=2", RPsendist.class, () -> BlockUtil.getRP_sendInfo("t", 2));
        check("GET /api/user/recredbag?page=2", RPreciveInfo.class, () -> BlockUtil.getRP_recredInfo("t", 2));
        // pay orders: pay_type chooses the bean, each overload its own family
        String order = "POST /api/pay/unified type=1&order_no=n1&money=9.9&pay_type=";
        // The six-argument overload sends the city code and posts PostData_ beans for pay_type 1
        // to 3.
        check(order + "1&city_code=420100", PostData_wx.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "1", "420100"));
        check(order + "2&city_code=420100", PostData_ali.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "2", "420100"));
        check(order + "3&city_code=420100", PostData_last.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "3", "420100"));
        // pay_type 4 still sends the full request but posts nothing.
        check(order + "4&city_code=420100", null, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "4", "420100"));
        // The five-argument overload still sends city_code, with an empty value, and posts
        // Hongbao_ beans instead.
        check(order + "1&city_code=", Hongbao_wx.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "1"));
        check(order + "2&city_code=", Hongbao_ali.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "2"));
        check(order + "3&city_code=", Hongbao_last.class, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "3"));
        check(order + "4&city_code=", null, () -> BlockUtil.getPayDetail2Others("t", "1", "n1", "9.9", "4"));
        // lords
        check("GET /api/laird/detail?city_code=420100", CityMaster.class, () -> BlockUtil.getCityInfo("t", "420100"));
        check("GET /api/laird/lucky", LordLucky.class, () -> BlockUtil.getLuckyDetail("t"));
        check("GET /api/user/mylairdlist", MyLordList.class, () -> BlockUtil.getMyLordList("t"));
        check("GET /api/user/mylaird", HadLordOfMine.class, () -> BlockUtil.getMyLord("t"));
        check("GET /api/user/selllairdlist", SellLordOfMine.class, () -> BlockUtil.getSellMyLordList("t"));
        check("GET /api/user/buylairdlist", MyLordBuyList.class, () -> BlockUtil.getMyLordBuyList("t"));
        check("GET /api/laird/record?city_code=420100", LordRecord.class, () -> BlockUtil.getLordRecord("t", "420100"));
        check("GET /api/laird/chart?page=1", LordChart.class, () -> BlockUtil.getPaihangbang("t", 1));
        check("GET /api/laird/tradinghall?page=1", TradingHall.class, () -> BlockUtil.getlairdTradinghall("t", 1));
        // node
        check("GET /api/blocknode/info", Node.class, () -> BlockUtil.getblocknodeInfo("t"));
        // user
        check("GET /api/user/profile", UserData.class, () -> BlockUtil.getUserProFile("t"));
        // The form body percent-encodes the @ in the account as %40.
        check("POST /api/user/bindalipay realname=Li&alipay_account=li%40mail", AlypAyaccount.class, () -> BlockUtil.bindalipay("t", "Li", "li@mail"));
        check("GET /api/user/wallet", Wallet.class, () -> BlockUtil.getwallet("t"));
        check("POST /api/user/withdraw money=10&account=acc&name=Li", UserWithDrow.class, () -> BlockUtil.postUserWithdraw("t", "10", "acc", "Li"));
        check("GET /api/user/withdrawlist?page=1", TxMingXi.class, () -> BlockUtil.getTixianList("t", 1));
        // invites
        check("POST /api/user/invite invite_code=AB12", InviteGoonFail.class, () -> BlockUtil.postInvite("t", "AB12"));
        check("GET /api/invite/info", Share.class, () -> BlockUtil.getShare("t"));
        check("GET /api/user/invitelist?page=3", MyInvList.class, () -> BlockUtil.getMyInvList("t", 3));
        check("GET /api/invite/chart?type=1", InvTop.class, () -> BlockUtil.getinvtopList("t", 1));
        // zuan
        check("GET /api/zuan/list", ZuanList.class, () -> BlockUtil.getzuanlist("t"));
        check("GET /api/log/zuan", ZuanLog.class, () -> BlockUtil.getlogzuan("t"));
        check("GET /api/zuan/question", CzRule.class, () -> BlockUtil.getcaizuanrule("t"));
        // A POST with no form fields: the expected body is empty, yet the form Content-Type is
        // still required.
        check("POST /api/zuan/receive", CaiZuanFenHong.class, () -> BlockUtil.postCaiZuanFenHong("t"));
        // regions
        check("GET /api/province", Sheng.class, () -> BlockUtil.getsheng("t"));
        check("GET /api/city?adcode=420000", Shi.class, () -> BlockUtil.getshi("t", "420000"));
        check("GET /api/area?adcode=420100", Xian.class, () -> BlockUtil.getxian("t", "420100"));
        // app
        check("GET /api/version", AppVersion.class, () -> BlockUtil.gerAppversion("t"));
        check("GET /api/dialog", DialogApp.class, () -> BlockUtil.gerAppdilog("t"));
        check("GET /api/redbag/adurl", AdUrl.class, () -> BlockUtil.getAdurl("t"));
        check("GET /api/qiniu/token", QiNiu.class, () -> BlockUtil.getQIniuToken("t"));
        // getNotice sends no request; it only returns a URL built on urlMain.
        assertEquals(BlockUtil.urlMain + "/notice/list", BlockUtil.getNotice());
    }

    @Test
    public void transportFailurePostsErrEvent() throws Exception {
        posted.clear();
        // A 500 status counts as failure even though its body "{}" would parse.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        BlockUtil.getRedPaklist("t", 30.5, 114.3);
        // Nothing listens on loopback port 1, so the connection fails and wxLogin's failure path
        // runs.
        System.setProperty("server", "http://127.0.0.1:1");
        BlockUtil.wxLogin("c1", "im1");
        assertEquals(Arrays.asList(ErrEvent.class, ErrEvent.class), postedClasses());
        // The second event comes from wxLogin, and its message begins with that call's own failure
        // prefix.
        assertTrue(((ErrEvent) posted.get(1)).getMessage().startsWith("微信登录失败"));
    }

    @Test
    public void parseFailureBranches() throws Exception {
        // A non-JSON body gets different handling depending on the call, as the cases below show.
        String bad = "<html>busy</html>";
        send(bad, () -> BlockUtil.getRedPaklist("t", 30.5, 114.3));
        // getRedPaklist posts an ErrEvent for a body that does not parse.
        assertEquals(Collections.singletonList(ErrEvent.class), postedClasses());
        // no try block in onSuccess: OkHttpUtils hands the throw to onFailure
        send(bad, () -> BlockUtil.getUserProFile("t"));
        // send cleared posted, so index 0 is this call's event; only the message prefix is fixed.
        assertTrue(((ErrEvent) posted.get(0)).getMessage().startsWith("获取用户信息失败"));
        send(bad, () -> BlockUtil.getFirstPageInfo("t", 30.5, 114.3));
        // getFirstPageInfo posts an ErrorMsg rather than an ErrEvent, carrying the request URL and
        // the raw body.
        ErrorMsg err = (ErrorMsg) posted.get(0);
        // The URL is the full request URL built on urlMain, query included.
        assertEquals(BlockUtil.urlMain + "/api/index/info?lng=114.3&lat=30.5", err.url);
        assertEquals(bad, err.response);
        send(bad, () -> BlockUtil.getinvtopList("t", 1));
        // getinvtopList posts its bean class, not an error, even for this body.
        assertEquals(Collections.singletonList(InvTop.class), postedClasses());
        send(bad, () -> BlockUtil.postCaiZuanFenHong("t"));
        // postCaiZuanFenHong does the same, so its class alone does not show whether the reply
        // parsed.
        assertEquals(Collections.singletonList(CaiZuanFenHong.class), postedClasses());
    }

    @Test
    public void urlImageIsABitmapOrNull() throws Exception {
        Buffer png = new Buffer();
        // The path is relative, so the test must run with the module root as its working
        // directory.
        try (InputStream in = new FileInputStream("src/main/res/mipmap-xhdpi/marker.png")) {
            png.readFrom(in);
        }
        server.enqueue(new MockResponse().setBody(png));
        // A real PNG reply decodes to a non-null result.
        assertNotNull(BlockUtil.getURLimage(server.url("/a.png").toString()));
        // A failed connection gives null instead of an exception.
        assertNull(BlockUtil.getURLimage("http://127.0.0.1:1/a.png"));
    }
}
