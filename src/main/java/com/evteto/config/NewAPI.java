/*
 * Builds every server endpoint URL as a public static string, assembled once when the class loads.
 * The two hosts ip and resourceip both read the evteto.server system property, so setting it
 * points the main base and the resource base at the same host. The picture base always uses a
 * fixed local host and port. Most endpoints are baseURL plus a controller path ending in .do, and
 * callers use these strings directly as request targets.
 */
package com.evteto.config;

/**
 * Static fields initialize from top to bottom, so ip must stay above baseURL and baseURL above
 * every endpoint; moving a field above one it reads fails to compile as a forward reference. The
 * endpoint strings are concatenated at load time and none is final, so reassigning baseURL later
 * changes none of them, while any caller can overwrite a single endpoint.
 */
public class NewAPI {
    // 服务器域名
    private static String ip = System.getProperty("evteto.server", "203.0.113.1");
    // 服务器基地址
    public static String baseURL = "http://" + ip + "/";
    // 服务器域名
    private static String ippic = "127.0.0.1:8080";
    // 服务器基地址
    public static String baseURLpic = "http://" + ippic + "/";
    // 服务器域名 - 资源
    private static String resourceip = System.getProperty("evteto.server", "203.0.113.2:8080");
    // 服务器基地址 - 资源
    public static String baseURLresource = "http://" + resourceip + "/gx-server/";

    /**
     * Each endpoint is the base followed by a relative path: with the property unset this one
     * becomes the default main host, a slash, then cjlpageset/turnimage.do; with the property set
     * to another host, only the host part changes.
     */
    public static String getallpicrun = baseURL + "cjlpageset/turnimage.do";
    //轮播图片

    public static String getjpticket = baseURL + "picrun/getjpticket.do";

    /**
     * The label under each field describes the field above it, so the line after this one names
     * getloveticket, and getjpticket just above has no label at all.
     */
    public static String getloveticket = baseURL + "picrun/getloveticket.do";
    //我赚到的爱心券

    public static String getrecommendbrand = baseURL + "picrun/getrecommendbrand.do";
    //获取所有的推荐品牌以及它下面的分类

    public static String getallclass = baseURL + "picrun/getallclass.do";
    //获取所有分类

    public static String getallbrand = baseURL + "picrun/getallbrand.do";
    //获取所有品牌

    public static String getbrandbyclass = baseURL + "picrun/getbrandbyclass.do";
    //根据品牌id获取品牌下面的分类

    public static String checkcode = baseURL + "buycard/checkcode.do";
    //用户传递电话号码以及修改密码的方式

    public static String fpass = baseURL + "buycard/fpass.do";
    //用户根据手机号找回密码

    public static String userreg = baseURL + "buycard/userreg.do";
    //用户注册账号

    public static String resetpass = baseURL + "buycard/resetpass.do";
    //用户直接根据旧密码修改新密码

    public static String login = baseURL + "buycard/login.do";
    //用户登录

    public static String checktoken = baseURL + "buycard/checktoken.do";
    //测试是否在其他设备登录

    public static String loginout = baseURL + "suggestion/loginout.do";
    //用户退出

    public static String thirdlogin = baseURL + "buycard/thirdlogin.do";
    //用户第三方登录

    public static String getmycenter = baseURL + "ususer/getmycenter.do";
    //个人中心

    public static String getticketdetail = baseURL + "picrun/getticketdetail.do";
    //获取红包券详情

    public static String addsuggestion = baseURL + "suggestion/addsuggestion.do";
    //用户提交建议

    public static String getmyticket = baseURL + "cjl/userTicketList.do";
    //我的红包券合集

    public static String addstore = baseURL + "picrun/addstore.do";
    //收藏某一品牌或者红包

    public static String getticketbybrand = baseURL + "picrun/getticketbybrand.do";
    //根据品牌id获取品牌的所有优惠券信息

    public static String getticketbyname = baseURL + "picrun/getticketbyname.do";
    //根据分类名获取优惠券列表

    public static String gethelpcenter = baseURL + "buycard/gethelpcenter.do";
    //获取帮助中心信息

    public static String getticket = baseURL + "buycard/getticket.do";
    //统计所有的红包券数量

    public static String laLaohuji = baseURL + "cjl/laLaohuji.do";
    //老虎机抽奖

    public static String updatemydata = baseURL + "ususer/updatemydata.do";
    //更新我的信息

    public static String updatemydatano = baseURL + "ususer/updatemydatano.do";
    //更新我的信息

    public static String addlogin = baseURL + "ususer/addlogin.do";
    //记录反馈或者分享

    public static String getstart = baseURL + "buycard/getstart.do";
    //获取类别信息

    public static String firstlevel = baseURL + "buycard/firstlevel.do";
    //获取1级分类

    public static String fahongbao = baseURL + "buycard/fahongbao.do";
    //用户分享发红包

    public static String canclestore = baseURL + "picrun/canclestore.do";
    //取消收藏

    public static String getmystore = baseURL + "ususer/getmystore.do";
    //查看我收藏的品牌

    public static String rand = baseURL + "buycard/rand.do";

    /**
     * share and vdeioshare resolve to the same cjlpub/share.do path, but they are separate fields,
     * so reassigning one leaves the other unchanged. jxll_tree ends in an open query, so a caller
     * must append the openid value itself. voiceRecord is the only path here without the .do
     * suffix.
     */
    public static String addshare = baseURL + "ususer/addshare.do";
    //添加主动分享记录

    public static String share = baseURL + "cjlpub/share.do";
    //分享

    public static String getyyy = baseURL + "picrun/getyyy.do";
    //获取是否有音乐和音乐的地址等信息

    public static String getintegraldetail = baseURL + "ususer/getintegraldetail.do";
    //积分详情

    public static String getintegralts = baseURL + "ususer/getintegralts.do";
    //积分消息轮播

    public static String fahongbaolaohuji = baseURL + "buycard/fahongbaolaohuji.do";
    //老虎机红包

    public static String huoyue = baseURL + "buycard/huoyue.do";
    //统计活跃权重

    public static String getBrand = baseURL + "cjl/getBrand.do";
    //获取品牌

    public static String jxll_tree = baseURL + "jxll_tree/index.html?openid=";
    //经销邻里

    public static String updatemydata2 = baseURL + "nh/updatemydata.do";
    //用户完善信息后更新


    public static String isregistapp = baseURL + "/nh/isregistapp.do";
    //判断App是否有过注册记录

    public static String voiceRecord = baseURL + "/cjl/voiceRecord";
    //录音接口

    public static String indexfirstfix = baseURL + "cjlpageset/indexfirstfix.do";
    //获取首页固定内容

    public static String lanmulist = baseURL + "cjlpageset/activityfirst.do";
    //首页栏目

    public static String getredbag = baseURL + "jxllset/getredbag.do";
    //获取红包

    public static String updateredbagall = baseURL + "jxllset/updateredbagall.do";
    //更新红包

    public static String replaceSimilarTicket = baseURL + "cjl/replaceSimilarTicket.do";
    //替换相似券

    public static String updateReplaceSimilarTicket = baseURL + "cjl/updateReplaceSimilarTicket.do";
    //更新替换相似券

    public static String updateUserTicketCishu = baseURL + "cjl/updateUserTicketCishu.do";
    //更新用户券的次数

    public static String checkRewards1 = baseURL + "cjlpub/checkRewards1.do";
    //检查奖励

    public static String getRewards = baseURL + "cjlpub/getRewards.do";
    //获取奖励

    public static String videourl = baseURL + "cjlpageset/videourl.do";
    //获取视频地址

    public static String mirror = baseURL + "cjlUser/mirror.do";
    //照镜子

    public static String competitionList = baseURL + "zgqgh/competitionList.do";
    // 获取比赛活动列表

    public static String comment = baseURL + "cjlpub/comment.do";
    //评论接口

    public static String vdeioshare = baseURL + "cjlpub/share.do";
    //分享

    public static String praise = baseURL + "cjlpub/praise.do";
    //点赞接口

    public static String loveSongCompetitionInfo = baseURL + "zgqgh/loveSongCompetitionInfo.do";
    // 爱心歌曲大赛信息

    public static String loveSong = baseURL + "zgqgh/loveSong.do";
    //爱心歌曲

    public static String loveSongWord = baseURL + "zgqgh/loveSongWord.do";
    //爱心歌曲祝福

    public static String userSaveCompetition = baseURL + "zgqgh/userSaveCompetition.do";
    //保存比赛

    public static String userCompetitionList = baseURL + "zgqgh/userCompetitionList.do";
    //保存比赛的列表

    public static String userDeleteCompetition = baseURL + "zgqgh/userDeleteCompetition.do";
    //删除保存的比赛
}
