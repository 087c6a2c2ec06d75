/*
 * Defines integer page identifiers as constants, with no methods or instance state. Values are
 * grouped into numeric blocks by area: 600000 for SDK-only screens, 700000 for status bars, 800000
 * for general pages, 801xxx for quotes, 802xxx and 902xxx for trading, 803xxx for the watchlist,
 * 805xxx for the "mine" section, and 9xxxxx for news, discovery and tools. Every field is static
 * final except SEPERATE_JSD_PAGEID, which any code can reassign. The final int fields are constant
 * expressions, so javac copies their values into referencing classes, and changing a number means
 * recompiling those callers. The value 802007 is declared under two names.
 */
package com.galrero.uimanager.uidefine;

/**
 * 界面ID定义
 */
public class PbUIPageDef {
    /** 返回上一界面固定ID */
    public static final int PB_BACK =-1;
    
    /**
     * This is the only non-final field. It starts at 19999, below every other positive ID here,
     * and can be overwritten at runtime, so it is not a constant expression and cannot serve as a
     * switch case label.
     */
    public static int SEPERATE_JSD_PAGEID =19999;

    /************************************************************************************/
    //页面ID定义从800000开始

    public static final int PBPAGE_ID_LOADING =800000;
    /**
     * Declaration order in this 8000xx block does not follow the values, so look at the numbers
     * when picking a free ID; 800014 is not assigned to any constant in this class.
     */
    public static final int PBPAGE_ID_CALL_PHONE =800007;
    public static final int PBPAGE_ID_OPEN_ACC =800006;
    public static final int PBPAGE_ID_SET_PESTURES_PWD =800008;
    public static final int PBPAGE_ID_VER_PESTURES_PWD =800009;
    public static final int PBPAGE_ID_WD = 800010;
    public static final int PBPAGE_ID_AUTH_RESTART = 800011;
    public static final int PBPAGE_ID_SHARE = 800012;
    public static final int PBPAGE_ID_SEARCH_ALL = 800013;
    public static final int  PBPAGE_ID_ZQ_OPEN_ACC = 800015;
    public static final int PBPAGE_ID_QH_QQ_QUICK_SEARCH =800017;
    /**
     * Declared after 800017 although its value, 800001, is the lowest in the block after the
     * loading page's 800000.
     */
    public static final int PBPAGE_ID_HOME_AUTH =800001;
    /**
     * 800028 is the highest value in the 8000xx block.
     */
    public static final int PBPAGE_ID_HOME_AUTH__XINGYE =800028;
    public static final int PBPAGE_ID_HENGSHENG_ZT =800016;
    /**
     * 999001 lies outside the 800000 block and is the largest ID in the class.
     */
    public static final int PBPAGE_ID_HOME_AUTH_MEIERYA =999001;
    public static final int PBPAGE_ID_QH_QHQQ_SEARCH =800019;
    public static final int PBPAGE_ID_QQ_TJD_SEARCH =800020;
    public static final int PBPAGE_ID_YISHENG = 800021;
    public static final int PBPAGE_ID_DZH_ZB =800022;
    public static final int PBPAGE_ID_KINGSTAR_ZT = 800023;
    public static final int PBPAGE_ID_HAIZHENG =800024;
    public static final int PBPAGE_ID_GUANGDAJIJIN =800025;
    public static final int PBPAGE_ID_KEFU =800026;

    public static final int PBPAGE_ID_SYS_PERMISSIONS_SETTING =800027;

    /**
     * Fills the gap between 800017 and 800019.
     */
    public static final int PBPAGE_ID_CUSTOM_OPEN_ACC =800018;
    /************************************************************************************/
    //SDK独立界面ID从600000开始
    public static final int PBPAGE_ID_EXIT_SDK =600000;               //SDK退出界面ID
    /**
     * The SDK-only block runs 600000 to 600002 with no gaps.
     */
    public static final int PBPAGE_ID_FIRST_NAVIGATOR =600001;       //一级导航界面
    public static final int PBPAGE_ID_SECOND_NAVIGATOR =600002;     //二级导航界面

    //SDK个性化界面ID从700000开始
    public static final int PBPAGE_ID_HOMEPAGE_STATEBAR =700001;   //首页状态栏界面
    /**
     * Sits 5000 above the homepage status bar (700001 plus 5000 gives 705001).
     */
    public static final int PBPAGE_ID_MINE_STATEBAR =705001;        //“我的”状态栏界面

    /************************************************************************************/
    //主界面ID从500000开始
    public static final int PBPAGE_ID_HOMEPAGE_SHENWAN =500001;   //首页(手机版)
    /************************************************************************************/
    //QQ界面ID从300000开始
    public static final int PBPAGE_ID_HQ_MAIN_CODE =300001;   //主力合约选择界面
    /**
     * Sits 99 above the main-contract selector, 300001.
     */
    public static final int PBPAGE_ID_THIRD_WITH_EVENT =300100;   //QQ三方回调

    /************************************************************************************/
    //行情界面ID从801000~801999
    public static final int PBPAGE_ID_HQ=801000;   //行情界面

    /**
     * These 801001 to 801004 pages are shared across markets; each market below also declares its
     * own detail and landscape IDs.
     */
    public static final int PBPAGE_ID_STOCK_DETAIL=801001;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL=801002;   //行情明细横屏界面
    public static final int PBPAGE_ID_STOCK_SEARCH=801003;   //搜索界面
    /**
     * 801004 is kept apart from the plain search page, 801003, so the two searches have different
     * IDs.
     */
    public static final int PBPAGE_ID_STOCK_SEARCH_FOR_TRADE=801004;   //搜索界面,交易使用

    /*股票*/
    public static final int PBPAGE_ID_HQ_STOCK=801100;   //股票总界面
    /**
     * Stock sub-pages take 801101 to 801113, under the 801100 stock parent.
     */
    public static final int PBPAGE_ID_HQ_STOCK_HS=801101;   //沪深
    public static final int PBPAGE_ID_HQ_STOCK_GZ=801102;   //港股
    public static final int PBPAGE_ID_HQ_STOCK_BK=801103;   //板块
    public static final int PBPAGE_ID_HQ_STOCK_MG=801104;   //美股
    public static final int PBPAGE_ID_HQ_STOCK_HK=801105;   //沪港
    public static final int PBPAGE_ID_HQ_STOCK_HGT=801106;   //沪股通
    public static final int PBPAGE_ID_HQ_STOCK_HS_LIST=801107;   //沪深列表
    public static final int PBPAGE_ID_HQ_STOCK_GZ_LIST=801108;   //港股列表
    /**
     * Each market pairs a detail ID with a landscape ID exactly one higher: 801109/801110,
     * 801306/801307, 801313/801314, 801323/801324, 801203/801204, 801402/801403, 801502/801503 and
     * 801702/801703.
     */
    public static final int PBPAGE_ID_STOCK_DETAIL_GUPIAO=801109;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_GUPIAO=801110;   //行情明细横屏界面
    public static final int PBPAGE_ID_HQ_STOCK_HY=801111;   //行业
    public static final int PBPAGE_ID_HQ_STOCK_DQ=801112;   //地区
    public static final int PBPAGE_ID_HQ_STOCK_ZT=801113;   //自定义

    /*期货期权*/
    public static final int PBPAGE_ID_HQ_QH=801300;   //期货
    /**
     * Futures use 8013xx; exchange lists take 801302 to 801305, and 801308/801309 are added after
     * the detail pair.
     */
    public static final int PBPAGE_ID_HQ_QH_ZLHY=801301;   //主力合约
    public static final int PBPAGE_ID_HQ_QH_ZJS=801302;   //中金所
    public static final int PBPAGE_ID_HQ_QH_SQS=801303;   //上期所
    public static final int PBPAGE_ID_HQ_QH_ZSS=801304;   //郑商所
    public static final int PBPAGE_ID_HQ_QH_DSS=801305;   //大商所
    public static final int PBPAGE_ID_STOCK_DETAIL_QIHUO=801306;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_QIHUO=801307;   //行情明细
    public static final int PBPAGE_ID_HQ_QH_NYZX=801308;   //能源中心
    public static final int PBPAGE_ID_HQ_QH_GQS=801309;   //广期所

    /**
     * 801310 to 801314 form the QQ-futures sub-block, and the treasury sub-block below repeats its
     * layout ten higher.
     */
    public static final int PBPAGE_ID_HQ_QHQQ_TX=801310;   //QQ期货行情列表
    public static final int PBPAGE_ID_HQ_QHQQ_SX=801311;   //QQ期货行情列表
    public static final int PBPAGE_ID_HQ_QHQQ_RCHY=801312;   //QQ期货人才合约

    public static final int PBPAGE_ID_STOCK_DETAIL_QHQQ=801313;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_QHQQ=801314;//行情明细横屏界面

    /**
     * Mirrors the QQ-futures IDs at +10: 801310 to 801320, 801311 to 801321, 801312 to 801322,
     * 801313 to 801323, 801314 to 801324.
     */
    public static final int PBPAGE_ID_HQ_GZQQ_TX=801320;   //国债行情列表
    public static final int PBPAGE_ID_HQ_GZQQ_SX=801321;   //国债行情列表
    public static final int PBPAGE_ID_HQ_GZQQ_RCHY=801322;   //国债人才合约
    public static final int PBPAGE_ID_STOCK_DETAIL_GZQQ=801323;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_GZQQ=801324;//行情明细横屏界面

    /*期权*/
    public static final int PBPAGE_ID_HQ_OPTION=801200;   //期权
    /**
     * Options use 8012xx, and the watchlist quote page 801205 is declared in the same block.
     */
    public static final int PBPAGE_ID_HQ_OPTION_SX=801201;   //上证
    public static final int PBPAGE_ID_HQ_OPTION_RCHY=801202;
    public static final int PBPAGE_ID_STOCK_DETAIL_QIQUAN=801203;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_QIQUAN=801204;   //行情明细横屏界面
    /*自选股*/
    public static final int PBPAGE_ID_HQ_SELFSTOCK=801205;   //自选股

    /*现货*/
    public static final int PBPAGE_ID_HQ_XH=801400;   //现货
    /**
     * Spot quotes use 8014xx with the same layout as the international block: list, detail,
     * landscape.
     */
    public static final int PBPAGE_ID_HQ_XH_RCHY=801401;   //人才合约
    public static final int PBPAGE_ID_STOCK_DETAIL_XIANHUO =801402;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_XIANHUO=801403;   //行情明细横屏界面

    /*国际市场*/
    public static final int PBPAGE_ID_HQ_GJS=801500;   //国际市场
    /**
     * International markets use 8015xx: 801501 list, then the 801502/801503 detail pair.
     */
    public static final int PBPAGE_ID_HQ_GJS_RCHY=801501;   //人才合约
    public static final int PBPAGE_ID_STOCK_DETAIL_GJS=801502;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_GJS=801503;   //行情明细横屏界面

    /*行情我的品种*/
    public static final int PBPAGE_ID_HQ_MINE=801600;   //我的品种

    /*本期银行*/
    public static final int PBPAGE_ID_HQ_BANK=801800;   //本期银行
    /**
     * News and related-variety pages take 8019xx, declared next to the 801800 bank page.
     */
    public static final int PBPAGE_ID_HQ_NEWS=801900;   //本期新闻数据
    public static final int PBPAGE_ID_HQ_RELATED_VARIETY=801901;   //相关品种页面

    /*外盘*/
    public static final int PBPAGE_ID_HQ_WAIPAN=801700;   //外盘
    /**
     * The foreign-market block 8017xx also holds its login page (801704) and delayed-quote page
     * (801705).
     */
    public static final int PBPAGE_ID_HQ_WP_ALL=801701;   //外盘，大商免费全部
    public static final int PBPAGE_ID_STOCK_DETAIL_WAIPAN=801702;   //行情明细
    public static final int PBPAGE_ID_STOCK_LANDSCAPE_DETAIL_WAIPAN=801703;   //行情明细横屏界面
    public static final int PBPAGE_ID_HQ_LOGIN=801704;   //登录
    public static final int PBPAGE_ID_HQ_WAIPAN_DELAY=801705;   //外盘延时行情

    /************************************************************************************/
    //交易界面ID从802000开始
    public static final int PBPAGE_ID_TRADE = 802000;

    //# 登录
    public static final int PBPAGE_ID_TRADE_SETTINGS = 802001;           //交易设置
    /**
     * Login and account pages take 802001 to 802013, plus 802030; 802012 is used by the history
     * page declared at the end of the class.
     */
    public static final int PBPAGE_ID_TRADE_LOGIN = 802002;            //定独登录
    public static final int PBPAGE_ID_TRADE_AUTOLOGIN = 802003;        //定独自动登录
    public static final int PBPAGE_ID_TRADE_CHANGE_PWD = 802004;       //定独修改密码
    public static final int PBPAGE_ID_TRADE_LOGIN_SUB = 802005;        //定独子账号登录
    public static final int PBPAGE_ID_TRADE_SMS_REGIS = 802006;
    /**
     * Has the same value, 802007, as PBPAGE_ID_SPECIFY_TRADE, so a comparison on page ID cannot
     * tell the two apart, and a switch cannot list both as case labels.
     */
    public static final int PBPAGE_ID_TRADE_SERVER_TYPE = 802007;
    public static final int PBPAGE_ID_TRADE_GUOMI_CERT = 802008;      //国密证书
    /**
     * 802009 is skipped, so this block jumps from 802008 to 802010.
     */
    public static final int PBPAGE_ID_TRADE_FUND_DETAIL = 802010;      //持仓资金详情
    public static final int PBPAGE_ID_TRADE_ACC = 802011;  // 定独增加快速交易
    public static final int PBPAGE_ID_TRADE_HOMEPAGE_WITHBACK = 802013; // 带返回按钮的交易首页
    /**
     * The trade log page sits at 802030, apart from the 80200x/80201x login pages.
     */
    public static final int PBPAGE_ID_TRADE_LOG = 802030;             //交易日志页面

    //# 定独股票
    public static final int PBPAGE_ID_TRADE_STOCK = 802100;  //定独股票交易
    /**
     * Buy and sell take 802101/802102; the other stock trade pages use 9021xx, declared further
     * down.
     */
    public static final int PBPAGE_ID_TRADE_STOCK_BUY = 802101;
    public static final int PBPAGE_ID_TRADE_STOCK_SELL = 802102;

    /**
     * New-share and repo pages take a separate 802150 to 802152 sub-range inside the stock block.
     */
    public static final int PBPAGE_ID_TRADE_STOCK_XGSG = 802150;     // 新股申购
    public static final int PBPAGE_ID_TRADE_STOCK_XGSG_SGSG = 802151;
    public static final int PBPAGE_ID_TRADE_STOCK_GZNHG = 802152;    // 国债逆回购

    //# 融资融券
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ = 802500;     // 融资融券交易
    /**
     * Margin pages run 802501 to 802507, and the 9025xx IDs further down continue the suffix at 08
     * (902508 to 902513).
     */
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_BUY = 802501;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_SELL = 802502;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_RZMR = 802503;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_MQHQ = 802504;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_RQMC = 802505;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_MQHK = 802506;
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_XQHQ = 802507;

    //# 出入金
    public static final int PBPAGE_ID_TRADE_CASH = 802700;           //现金汇总
    /**
     * Cash is declared before gold although 802700 is above 802600; only the values matter.
     */
    public static final int PBPAGE_ID_TRADE_CASH_XD = 802701;             //下单
    //# 黄金
    public static final int PBPAGE_ID_TRADE_GOLD = 802600;
    /**
     * Gold keeps 802600/802601 in the 802xxx range, while its other pages switch to the 90 prefix.
     */
    public static final int PBPAGE_ID_TRADE_GOLD_XD = 802601;
    /**
     * The suffix carries on from 802601, so this is 902602, which is 802602 plus 100000; the gold
     * pages run to 902613.
     */
    public static final int PBPAGE_ID_TRADE_GOLD_WT = 902602;
    public static final int PBPAGE_ID_TRADE_GOLD_CJ = 902603;
    public static final int PBPAGE_ID_TRADE_GOLD_CC = 902604;
    public static final int PBPAGE_ID_TRADE_GOLD_MORE = 902605;
    public static final int PBPAGE_ID_TRADE_GOLD_KCCX = 902606;
    public static final int PBPAGE_ID_TRADE_GOLD_THSQ = 902607;
    public static final int PBPAGE_ID_TRADE_GOLD_THCX = 902608;
    public static final int PBPAGE_ID_TRADE_GOLD_LSCJ = 902609;
    public static final int PBPAGE_ID_TRADE_GOLD_JGSB = 902610;
    public static final int PBPAGE_ID_TRADE_GOLD_YGZZ = 902611;
    public static final int PBPAGE_ID_TRADE_GOLD_YYZZ = 902612;
    public static final int PBPAGE_ID_TRADE_GOLD_LSWT = 902613;
    //# 外盘
    public static final int PBPAGE_ID_TRADE_WAIPAN = 802800;	 // 外盘首页
    /**
     * The foreign-market pages 802802 to 802804 declared below stay in 8028xx, while 902805 and
     * 902806 use the 90 prefix.
     */
    public static final int PBPAGE_ID_TRADE_WAIPAN_XD = 802801;           // 下单
    //# 期权
    public static final int PBPAGE_ID_TRADE_OPTION = 802200;	 // 期权首页
    /**
     * Option pages interleave 8022xx (202xx order screens) with 9022xx IDs declared further down,
     * such as 902202 and 902203.
     */
    public static final int PBPAGE_ID_TRADE_OPTION_XD = 802201;           // 单独下单
    public static final int PBPAGE_ID_TRADE_OPTION_XQ = 802204;
    public static final int PBPAGE_ID_TRADE_OPTION_SELECT = 802207;
    public static final int PBPAGE_ID_TRADE_OPTION_THREE_V_Fenxi = 802210;
    public static final int PBPAGE_ID_TRADE_OPTION_THREE_V_WuDang = 802211;
    public static final int PBPAGE_ID_TRADE_OPTION_HBXQ = 802214;
    public static final int PBPAGE_ID_TRADE_OPTION_KC = 802216;
    //# 快速交易
    public static final int PBPAGE_ID_TRADE_QUICK_TRADE_LOGIN = 802401;    // 快速交易登录

    //# 资金划转
    public static final int PBPAGE_ID_TRADE_HOMEPAGE = 902000; //交易首页
    /**
     * 802020 lies inside the trade block but between the login IDs and the 802030 log page.
     */
    public static final int PBPAGE_ID_TRADE_TRANSFER = 802020; //划转首页
    /**
     * 802900 starts a small range that continues with the simulation jump, 802901.
     */
    public static final int PBPAGE_ID_TRADE_CUSTOMER_JUMP = 802900;  //账户已冻结跳转到客服界面

    /**
     * 定独界面ID****************************************************************************
     */
    public static final int PBPAGE_ID_TRADE_STOCK_CC = 902104;
    /**
     * Stock list pages use 902103 to 902107, continuing after the 802101/802102 buy and sell
     * suffixes; they are declared out of numeric order.
     */
    public static final int PBPAGE_ID_TRADE_STOCK_WT = 902103;
    public static final int PBPAGE_ID_TRADE_STOCK_CJ = 902106;
    public static final int PBPAGE_ID_TRADE_STOCK_MORE = 902105;
    public static final int PBPAGE_ID_TRADE_STOCK_YZZZ = 902107;
    /**
     * The fingerprint pages 802314/802315 sit among the condition-order IDs 802313 to 802323.
     */
    public static final int PBPAGE_ID_TRADE_FINGER_OPEN = 802315;         // 指纹认证页面
    public static final int PBPAGE_ID_TRADE_FINGERPRING_BIND = 802314;    // 指纹绑定页面

    //模拟盘跳转
    public static final int PBPAGE_ID_TRADE_MN_JUMP = 802901;

    /**
     * 802400 is the quick-trade parent of the 802401 login above.
     */
    public static final int PBPAGE_ID_TRADE_QUICK_TRADE = 802400;        //###定独快速交易

    /**
     * Option holdings, orders, fills and more take 902202 to 902206 with the 90 prefix.
     */
    public static final int PBPAGE_ID_TRADE_OPTION_CC = 902206;
    public static final int PBPAGE_ID_TRADE_OPTION_WT = 902203;
    public static final int PBPAGE_ID_TRADE_OPTION_CJ = 902202;
    public static final int PBPAGE_ID_TRADE_OPTION_MORE = 902205;


    /**
     * Unlike the other markets, these foreign-market list pages keep the 80 prefix (802802 to
     * 802804).
     */
    public static final int PBPAGE_ID_TRADE_WAIPAN_CC = 802804;
    public static final int PBPAGE_ID_TRADE_WAIPAN_WT = 802802;
    public static final int PBPAGE_ID_TRADE_WAIPAN_CJ = 802803;
    public static final int PBPAGE_ID_TRADE_WAIPAN_MORE = 902805;

    /**
     * Futures use 802300/802301 for the parent and order page, and 902302 to 902308 for their list
     * and tool pages.
     */
    public static final int PBPAGE_ID_TRADE_FUTURE = 802300;
    public static final int PBPAGE_ID_TRADE_FUTURE_CJ = 902303;
    public static final int PBPAGE_ID_TRADE_FUTURE_WT = 902302;
    public static final int PBPAGE_ID_TRADE_FUTURE_XD = 802301;
    public static final int PBPAGE_ID_TRADE_FUTURE_MORE = 902306;
    public static final int PBPAGE_ID_TRADE_FUTURE_TJD = 902304;
    public static final int PBPAGE_ID_TRADE_FUTURE_CC = 902305;
    public static final int PBPAGE_ID_TRADE_FUTURE_YQZZ = 902308;

    /**
     * Cash list pages take 902702 to 902705; 902706 and 902707 follow below.
     */
    public static final int PBPAGE_ID_TRADE_CASH_CC = 902704;
    public static final int PBPAGE_ID_TRADE_CASH_WT = 902702;
    public static final int PBPAGE_ID_TRADE_CASH_CJ = 902703;
    public static final int PBPAGE_ID_TRADE_CASH_MORE = 902705;

    /**
     * Each of these IDs is one above its market's "more" page: 902805 + 1 = 902806, 902306 + 1 =
     * 902307, 902705 + 1 = 902706.
     */
    public static final int PBPAGE_ID_TRADE_WAIPAN_ZJXZ = 902806;
    public static final int PBPAGE_ID_TRADE_FUTURE_ZJXZ = 902307;
    public static final int PBPAGE_ID_TRADE_CASH_ZJXZ = 902706;
    /**
     * Unlike the three IDs above, this option page stays in 8022xx, at 802215.
     */
    public static final int PBPAGE_ID_TRADE_OPTION_ZJNZ = 802215; //期权追加保证金和提前交割

    public static final int PBPAGE_ID_TRADE_CASH_CRJ = 902707; //入金界面

    /**
     * The binding dialog and its progress page take adjacent IDs 802340/802341.
     */
    public static final int  PBPAGE_ID_TRADE_BIND_YJY_DIALOG  =  802340; //绑定易极赢弹框
    public static final int  PBPAGE_ID_TRADE_BIND_YJY_PROGRESS  =  802341; // 绑定易极赢进度界面

    /**
     * These margin IDs fill 902508 to 902513 but are declared out of order.
     */
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_DBPHZ =  902513; // 两融创建担保品合组界面
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_CC =  902510;  // 两融持仓界面
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_CJ = 902512; // 两融成交界面
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_WT =  902509;  // 两融委托界面
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_XJHK =  902508;  // 两融现金还款页面
    public static final int PBPAGE_ID_TRADE_STOCK_RZRQ_MORE =  902511;  // 两融-更多页面

    //期权模拟三界面
    public static final int PBPAGE_ID_TRADE_OPTION_3V = 902007;
    public static final int PBPAGE_ID_TRADE_OPTION_BDSD = 802208;
    public static final int PBPAGE_ID_TRADE_OPTION_ZDXQ = 802209;
    public static final int PBPAGE_ID_TRADE_OPTION_ZSZY = 902208;
    public static final int PBPAGE_ID_TRADE_OPTION_TJD = 902207;
    public static final int PBPAGE_ID_TRADE_OPTION_XQJG = 902214;
    public static final int PBPAGE_ID_TRADE_OPTION_CCXE = 902215;
    public static final int PBPAGE_ID_TRADE_OPTION_MNKH = 902212;
    public static final int PBPAGE_ID_TRADE_OPTION_YYZZ = 902210;
    public static final int PBPAGE_ID_TRADE_OPTION_ZJLS = 902211;
    public static final int PBPAGE_ID_TRADE_OPTION_CCHZ = 902217;
    public static final int PBPAGE_ID_TRADE_OPTION_ZJZK = 902216;
    /**
     * Although named as query pages, 902218/902219 continue the option 9022xx numbering after
     * 902217.
     */
    public static final int PBPAGE_ID_TRADE_QUERY_CCHZ = 902218;
    public static final int PBPAGE_ID_TRADE_QUERY_ZJHZ = 902219;
    /**
     * The Shanghai and Sichuan-free pair is split by exchange: 802212 for Shanghai and 802213 for
     * Shenzhen.
     */
    public static final int PBPAGE_ID_TRADE_OPTION_ZHCLBZJ_SH =  802212;  // 上海组合策略保证金页面
    public static final int PBPAGE_ID_TRADE_OPTION_ZHCLBZJ_SZ =  802213;  // 深圳组合策略保证金页面

    /**
     * 905013 is one above the user-centre log page 905012, declared near the end.
     */
    public static final int PBPAGE_ID_TRADE_LOG_UPLOAD =  905013;  // 查看日志首页
    /**
     * Same value, 802007, as PBPAGE_ID_TRADE_SERVER_TYPE above.
     */
    public static final int PBPAGE_ID_SPECIFY_TRADE =  802007;  // 设置交易商页面

    //交易条件单页面
    public static final int PBPAGE_ID_TRADE_QUICK_SEARCH = 802313; // 快速选股
    public static final int PBPAGE_ID_TRADE_FUTURE_JSDWEB = 802309; // 期货极速交易web界面
    public static final int PBPAGE_ID_TRADE_FUTURE_JSDTXT = 802312; // 期货极速交易界面
    public static final int PBPAGE_ID_TRADE_FUTOPTN_XQ = 802310; // 期权转让详情
    public static final int PBPAGE_ID_TRADE_FUTOPTN_ZDC = 802311; // 期权极速交易最大查询
    public static final int PBPAGE_ID_TRADE_CONDITION_ADD = 802316; // 新的条件单添加页面
    public static final int PBPAGE_ID_TRADE_CONDITION_LIST = 802317; // 条件单列表页面
    public static final int PBPAGE_ID_TRADE_ZSZY_ADD = 802318; // 止损止盈添加界面
    public static final int PBPAGE_ID_TRADE_ZSZY_LIST = 802319; // 止损止盈列表界面
    public static final int PBPAGE_ID_TRADE_ZS_ORDER = 802320; // 止损单详情页面
    public static final int PBPAGE_ID_TRADE_CONDITION_CHICANG = 802321; // 条件单持仓页面
    public static final int PBPAGE_ID_TRADE_CONDITION_DETAIL = 802322; // 条件单详情页面

    //资讯
    public static final int PBPAGE_ID_NEWS_LIST =904000;
    /**
     * News pages use 904000 to 904003.
     */
    public static final int PBPAGE_ID_NEWS_CJRL =904001;  // 财经日历
    public static final int PBPAGE_ID_NEWS_DETAIL =904002;
    public static final int PBPAGE_ID_NEWS_HOME =904003; // 资讯首页
    /**
     * 个人中心界面ID从905000开始
     */
    public static final int PBPAGE_ID_MSG_CENTER =905003; // 信息中心
    //隐私政策
    public static final int PBPAGE_ID_PRIVACY_POLICY =805021;

    /**
     * 802323 is one above the condition detail page, 802322, in the same 8023xx range.
     */
    public static final int PBPAGE_ID_SPREAD_SETTING =802323;

    /**
     * 900005 sits beside the browser (900003) and H5 jump window (900004) IDs declared below.
     */
    public static final int PBPAGE_ID_H5 = 900005;
    /**
     * 自选股界面ID *********************************************************************************
     */
    public static final int PBPAGE_ID_SELFSTOCK = 803000;    //自选股首页
    /**
     * The watchlist uses 803000 to 803004; 803002 is its own back ID and is distinct from PB_BACK
     * (-1).
     */
    public static final int PBPAGE_ID_SELFSTOCK_EDIT = 803001;  //自选股编辑界面
    public static final int PBPAGE_ID_SELFSTOCK_BACK = 803002;  //返回界面ID
    public static final int PBPAGE_ID_SELFSTOCK_MULTICOLUMN = 803003;
    public static final int PBPAGE_ID_SELFSTOCK_HQ = 803004;

    /************************************************************************************/
    //发现、工具、关于界面ID从900000开始
    /************************************************************************************/
    public static final int PBPAGE_ID_SYSTEM_BROWSER =900003;

    /**
     * H5跳转窗口 ******************************************************************************
     */
    public static final int PBPAGE_ID_H5_NATIVE =900004;
    
    /**
     * H5头的分界 ******************************************************************************
     */
    public static final int PBPAGE_ID_HOMEPAGE =900001;
    /**
     * The H5 boundaries come in pairs ten thousand apart, starting at 780001.
     */
    public static final int PBPAGE_ID_H5_COM1 =780001;
    /**
     * Evaluated at compile time: 780001 + 10000 = 790001.
     */
    public static final int PBPAGE_ID_H5_COM2 =PBPAGE_ID_H5_COM1+10000;        //790001
    /**
     * The second pair starts at 880001.
     */
    public static final int PBPAGE_ID_H5_COM3 =880001;
    /**
     * 880001 + 10000 = 890001.
     */
    public static final int PBPAGE_ID_H5_COM4 =PBPAGE_ID_H5_COM3+10000;        //890001
    /**
     * 790100 sits 99 above PBPAGE_ID_H5_COM2 (790001).
     */
    public static final int PBPAGE_ID_H5_TRADEHOME_CUSTOMER =790100;

    /**
     * H5侧边栏的分界
     */
    public static final int PBPAGE_ID_H5_SLIDE = 805027;  //H5侧边栏的分界
    /**
     * Notice, discovery, wealth and tools each start their own thousand: 908000, 907000, 906000,
     * 909000.
     */
    public static final int PBPAGE_ID_GONGGAO =908000;  //公告
    /*
     * 工具
     */
    public static final int PBPAGE_ID_TOOL =909000;  //工具

    /*
     * 发现
     */
    public static final int PBPAGE_ID_FAXIAN =907000;

    /*
     * 理财
     */
    public static final int PBPAGE_ID_LICAI =906000;
    /**
     * 906100 is PBPAGE_ID_LICAI (906000) plus 100.
     */
    public static final int PBPAGE_ID_LICAI_CUSTOMER =906100;

    /**
     * 900014 lies in the 900xxx block with the homepage and H5 pages.
     */
    public static final int PBPAGE_ID_STATE_H5 =900014;

    /************************************************************************************/
    //“我的”、登录界面ID
    //说明：部分界面合并为同一界面，所以SDK界面ID有可能会出现不连续的情况
    /************************************************************************************/
    public static final int PBPAGE_ID_MINE =805001;            // "我的"界面
    /**
     * The "mine" block is not contiguous: 805001, 805004 to 805011, 805013, then 805021 to 805027.
     */
    public static final int PBPAGE_ID_ACCOUNT_MANAGER =805011;            // 账户管理界面（账户列表界面）
    public static final int PBPAGE_ID_SYS_ADDRESS =805008;            //行情配置界面和三方地址配置
    public static final int PBPAGE_ID_SYS_SETTING =805007;            //系统设置
    public static final int PBPAGE_ID_REGISTER =805005;                //注册账号界面
    /**
     * 820000 lies outside the 805xxx block, next to the 8200x0 risk pages.
     */
    public static final int PBPAGE_ID_PERSONAL_INFO =820000;            //个人资料
    public static final int PBPAGE_ID_JY_ACCOUT_BIND =805004;            //交易账号绑定
    public static final int PBPAGE_ID_JY_SETTING =805006;            //交易设置
    /**
     * 805013 leaves 805012 unassigned in this block.
     */
    public static final int PBPAGE_ID_MINE_BACK =805013;            // 我的 带返回按钮的界面ID(针对从“我的”界面跳某些界面时添加返回按钮返回“我的”界面)

    public static final int PBPAGE_ID_ABOUT =805009;       //关于界面
    public static final int PBPAGE_ID_USER_AGREEMENT =805022;                //"用户协议"界面
    public static final int PBPAGE_ID_QQ_HQ_LOGIN =805024;       //"登录"界面
    public static final int PBPAGE_ID_PHONE_MODIFY =805023;       //"修改手机号"界面
    public static final int PBPAGE_ID_PRIVATE_SETTING =805026;       //"私有设置"界面
    /**
     * 805025 fills the gap between 805024 and 805026.
     */
    public static final int PBPAGE_ID_BOCAI = 805025;

    /**
     * News compatibility pages take 804000 to 804003.
     */
    public static final int PBPAGE_ID_ANALYSE =804000;            // "资讯"界面

    //资讯兼容性处理
    public static final int PBPAGE_ID_ANALYSE_VIX =804002;       //vix
    public static final int PBPAGE_ID_ANALYSE_PIANDU =804003;
    /**
     * Strategy is 902008, outside 804xxx, one above PBPAGE_ID_TRADE_OPTION_3V (902007).
     */
    public static final int PBPAGE_ID_ANALYSE_STRATEGY =902008;       //投资策略
    public static final int PBPAGE_ID_RING_SELECTION =804001;       //四环精选

    /**
     * 805010 fills the gap between the about page (805009) and account manager (805011).
     */
    public static final int PBPAGE_ID_CLOUDROOM_VEDIO  = 805010;

    /*
     第三方应用调用界面
     */
    public static final int PBPAGE_ID_ThirdAPP =809000;
    /**
     * The two third-party pages follow the 809000 parent as 809001 and 809002.
     */
    public static final int PBPAGE_ID_ThirdAPP_1 =809001;  //界面1
    public static final int PBPAGE_ID_ThirdAPP_2 =809002;  //界面2

    /*线路管理*/
    public static final int PBPAGE_ID_LINE_MANAGEMENT =806001;   //线路管理
    /**
     * 808000 opens its own thousand, separate from the 806001 route page.
     */
    public static final int PBPAGE_ID_YTZ_MANAGEMENT =808000;   //游投资

    /**
     * The mini pages take 820110 to 820112 but are declared as 110, 112, 111.
     */
    public static final int MINI_HQ =820110;
    public static final int MINI_OPTION_PAGE =820112;
    public static final int MINI_TRADE_LOGIN =820111;
    /**
     * 820040 follows the risk IDs 820010 to 820030 in steps of ten.
     */
    public static final int PBPAGE_ID_NET_MARKET =820040;   //实时网图


    //用户中心
    public static final int PBPAGE_ID_USER_CENTER = 905002;  //用户中心
    /**
     * 905012 is one below the trade log upload page, 905013.
     */
    public static final int PBPAGE_ID_LOG_UPLOAD = 905012;  //查看日志
    /**
     * 905010 and 905012 leave 905011 unassigned.
     */
    public static final int PBPAGE_ID_CHANGE_PWD = 905010;  //修改密码

    /*
    风险管理界面
     */
    public static final int PBPAGE_ID_RISK_CAP_TEST =820010;             //风险测评界面
    /**
     * Risk pages step by ten: 820010, 820020, 820030.
     */
    public static final int PBPAGE_ID_RISK_CAP_NOTIFY =820020;           //风险通知界面
    public static final int PBPAGE_ID_RISK_WARNING_SIGN =820030;         //风险告知书签署界面
    /*
    风险管理界面-历史交易记录
     */
    public static final int PBPAGE_ID_RISK_TRADE_BOOK =802012;         //历史交易记录界面
}
