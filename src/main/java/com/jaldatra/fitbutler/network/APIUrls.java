/*
 * Holds the request URLs for the app's server, grouped into nested classes by feature. SERVER
 * comes from the api.server system property, with a built-in default. API_PATH appends the d=app
 * route, and most constants then append a controller c and a method m, so User.LEAVE_REQUEST
 * becomes SERVER + "?d=app&c=user&m=doLeave". Some entries differ: a few use another route
 * (d=accountsdc, d=duke), a few go straight to SERVER without d, and a few are absolute URLs that
 * ignore api.server. Every value is fixed when the class is initialised, so the property must be
 * set before APIUrls is first used.
 */
package com.jaldatra.fitbutler.network;

/**
 * <h1>API Server Paths</h1>
 */
public class APIUrls {
    /**
     * 伺服器 URL (the system property api.server points it elsewhere)
     */
    public static final String SERVER = java.lang.System.getProperty("api.server", "https://api.gym-app.example/");

    /**
     * API 路徑
     */
    public static final String API_PATH = SERVER + "?d=app";
    /**
     * SERVER must stay declared above these path fields, because they read it while the class
     * initialises.
     */
    public static final String ACCOUNTS_DC_API_PATH = SERVER + "?d=accountsdc";

    /**
     * 紀錄 API
     */
    public static class Log {
        /**
         * This is an absolute URL, so the api.server property does not move log requests. CREATE
         * appends create to the /log/ path.
         */
        public static final String LOG_API_PATH = "https://log-proxy.gym-app.example/log/";
        public static final String CREATE = LOG_API_PATH + "create";
    }

    /**
     * Uses the same c and m scheme, but on the d=accountsdc route. Its UPLOAD_FILE is a different
     * endpoint from File.UPLOAD.
     */
    public static class AccountsDC {
        // 獲取表單內容
        public static final String GET_OPTIONS = ACCOUNTS_DC_API_PATH + "&c=contract&m=getOptions";
        //  提交表單答案
        public static final String DO_ANSWER =  ACCOUNTS_DC_API_PATH + "&c=contract&m=doAnswer";
        //  取得會員是否填過該表單
        public static final String GET_ANSWER_STATUS =  ACCOUNTS_DC_API_PATH + "&c=contract&m=getAnswerStatus";
        //  上傳圖片
        public static final String UPLOAD_FILE =  ACCOUNTS_DC_API_PATH + "&c=file&m=upload";
        //  提交契約書
        public static final String CREATE_FILE =  ACCOUNTS_DC_API_PATH + "&c=file&m=create";
    }

    /**
     * G0V 相關 API
     */
    public static class G0V {
        /**
         * An absolute URL on a separate host, unaffected by SERVER.
         */
        public static final String SHOW = "https://company.g0v.ronny.tw/api/show";
    }

    /**
     * TheKey 相關 API
     */
    public static class TheKey {
        /**
         * Inside TheKey this field hides the outer API_PATH, so the classes nested here build on
         * d=duke.
         */
        public static final String API_PATH = SERVER + "?d=duke";

        // 檢查購買 The Key 的結果
        public static class Check {
            /**
             * Resolves to SERVER + "?d=duke&c=payment&m=check", not to the d=app payment
             * controller that Package uses.
             */
            public static final String PURCHASE_RESULT = API_PATH + "&c=payment&m=check";
        }
    }

    /**
     * 系統
     */
    public static class System {
        /**
         * Because this nested class is named System, code inside APIUrls must write
         * java.lang.System to reach the JDK class, as SERVER does.
         */
        public static final String GET_CLOCK = API_PATH + "&c=settings&m=getClock";
    }

    /**
     * 個人檔案
     */
    public static class Profile {
        // 取得個人檔案
        public static final String GET = API_PATH + "&c=profile&m=get";
    }

    /**
     * 協作人功能
     */
    public static class Relationship {
        // 取得協作人清單
        public static final String LIST = API_PATH + "&c=relationship&m=getList";
        // 綁定協作人
        public static final String BIND = API_PATH + "&c=relationship&m=bind";
        // 解除協作人
        public static final String UNBIND = API_PATH + "&c=relationship&m=unbind";
    }

    /**
     * 家庭模式
     */
    public static class Group {
        // 設定為家庭模式
        public static final String SET = API_PATH + "&c=group&m=set";
    }

    /**
     * 系統設定相關 API
     */
    public static class Settings {
        // 取得服務據點縣市列表
        public static final String CITY = API_PATH + "&c=settings&m=getCityList";
        // 取得服務據點縣區域列表
        public static final String AREA = API_PATH + "&c=settings&m=getAreaList";
    }

    /**
     * 契約書相關 API
     */
    public static class Contract {
        public static final String SEND_TO_MEMBER = API_PATH + "&c=contract&m=send";
    }

    /**
     * 金流加值
     */
    public static class AddValue {
        /**
         * AddValue and Package both end in m=getPackageList and m=doChoosePayment, but on
         * different controllers: c=saving here and c=payment there. So their LIST and DEAL values
         * differ.
         */
        public static final String LIST = API_PATH + "&c=saving&m=getPackageList";

        // 完成最終成功的付款決策
        public static final String DEAL = API_PATH + "&c=saving&m=doChoosePayment";
    }

    /**
     * 金流方案
     */
    // Note: 方案是指會員方案 (Membership)，而非課程
    public static class Package {
        // 取得金流方案清單
        public static final String LIST = API_PATH + "&c=payment&m=getPackageList";

        // 完成最終成功的付款決策
        public static final String DEAL = API_PATH + "&c=payment&m=doChoosePayment";

        // 檢查即將方案
        public static final String CHECK = API_PATH + "&c=payment&m=checkPackage";
        // 取得會員目前的方案
        public static final String GET = API_PATH + "&c=payment&m=getPackage";
        // 更換信用卡
        public static final String CHANGE_CARD = API_PATH + "&c=payment&m=changeTradeCard";
        // 啟用停權付款方案
        public static final String RESUME = API_PATH + "&c=payment&m=resume";
        // 處於試用中
        public static final String IN_FREE_TRIAL = API_PATH + "&c=payment&m=inFreeTrial";
        // 取消方案
        public static final String UNSUBSCRIBE = API_PATH + "&c=payment&m=unsubscribe";
    }

    /**
     * 信用卡相關 API
     */
    public static class CreditCard {
        // 取得已綁定信用卡清單
        public static final String LIST = API_PATH + "&c=creditCard&m=getCards";
        // 新增信用卡
        public static final String ADD = API_PATH + "&c=creditCard&m=addCard";
        // 移除信用卡
        public static final String REMOVE = API_PATH + "&c=creditCard&m=delCard";
    }

    /**
     * 檔案上傳
     */
    public static class File {
        /**
         * Built straight on SERVER with c and m and no d route. SuspendFormPresenter posts image
         * files here. Inside APIUrls, this class name hides java.io.File.
         */
        public static final String UPLOAD = SERVER + "?c=archive&m=upload";
    }

    /**
     * CMS 相關 API
     */
    public static class CMS {
        // 公佈欄資訊
        public static final String NEWS_LIST = API_PATH + "&c=cms&m=getNewsList";
        // 餐廳資訊
        public static final String RESTAURANTS = API_PATH + "&c=cms&m=getRestaurants";
    }

    /**
     * 候補紀錄 API
     */
    public static class WaitingNotify {
        // 參加候補清單
        public static final String LIST = API_PATH + "&c=waitingNotify&m=getList";
        // 回覆候補通知
        public static final String REPLY = API_PATH + "&c=waitingNotify&m=reply";
    }

    /**
     * 課程檔案/座位圖 API
     */
    public static class Schedule {
        /**
         * LIST goes through the d=app route, while MAP is built on SERVER without any d value.
         */
        public static final String LIST = API_PATH + "&c=classSchedule&m=getList";
        // 舊版 API 取得座位圖
        public static final String MAP = SERVER + "?c=reserveSeatSetting&m=get";
        // 取得課程資訊
        public static final String INFO = API_PATH + "&c=classSchedule&m=getInfo";
    }

    /**
     * 團體課程 API
     */
    public static class Classes {
        public static final String BOOKING = API_PATH + "&c=groupClasses&m=booking";
        public static final String CANCEL = API_PATH + "&c=groupClasses&m=cancel";

        @Deprecated
        public static final String LIST = API_PATH + "&c=groupClasses&m=getList";
    }

    /**
     * 電子錢包 API
     */
    public static class Wallet {
        public static final String RECORDS = API_PATH + "&c=wallet&m=getRecords";
    }

    /**
     * 課程 API
     */
    public static class Course {
        public static final String INFO = API_PATH + "&c=course&m=getClassInfo";
        public static final String CATEGORIES = API_PATH + "&c=course&m=getCategoryList";
    }

    /**
     * 會員資訊 API
     */
    public static class User {
        /**
         * This is c=user&m=getProfile, a different endpoint from Profile.GET, which is
         * c=profile&m=get.
         */
        public static final String PROFILE = API_PATH + "&c=user&m=getProfile";
        public static final String UPDATE_PROFILE = API_PATH + "&c=user&m=updateProfile";

        // 取得可用的方案清單
        public static final String MEMBERSHIPS = API_PATH + "&c=user&m=getMembershipList";
        public static final String BOOKING_RECORDS = API_PATH + "&c=user&m=getBookingList";
        /**
         * SuspendRecordsPresenter posts here with start_day and end_day as yyyy-MM-dd, then posts
         * to MEMBERSHIPS with is_expired=0.
         */
        public static final String LEAVE_RECORDS = API_PATH + "&c=user&m=getLeaveList";
        public static final String CHECK_IN_RECORDS = API_PATH + "&c=user&m=getCheckInRecords";
        /**
         * SuspendFormPresenter posts the leave form here: start_day, end_day, reason, an optional
         * file_id and repeated membership_ids[] entries.
         */
        public static final String LEAVE_REQUEST = API_PATH + "&c=user&m=doLeave";

        public static final String HAS_VALID_MEMBERSHIPS = API_PATH + "&c=user&m=hasValidMemberships";
    }

    /**
     * 據點 API
     */
    public static class Company {
        public static final String LOCATIONS = API_PATH + "&c=company&m=getLocationList";
        // 教練
        public static final String COACH = API_PATH + "&c=company&m=getCoach";
        // 教練清單
        public static final String COACHES = API_PATH + "&c=company&m=getCoachList";
        // 據點會員數
        public static final String MEMBER_COUNT = API_PATH + "&c=company&m=getMemberCounter";
        // 取得發票資訊
        public static final String INVOICE_WRITE_SETTING = API_PATH + "&c=company&m=getInvoiceWriteSetting";
    }

    /**
     * 體驗課 API
     */
    public static class Guest {
        public static final String SIGN_UP = API_PATH + "&c=guest&m=signUp";
        public static final String SEND_CODE = API_PATH + "&c=guest&m=sendCode";
        public static final String FREE_TRIAL = API_PATH + "&c=guest&m=freetrial";
    }

    /**
     * 設備 API
     */
    public static class Equipment {
        public static final String IS_CAN_USE_INBODY = API_PATH + "&c=equipment&m=isCanUseInbody";
        public static final String USE_INBODY = API_PATH + "&c=equipment&m=useInbody";
        public static final String GET_INBODY_LOG = API_PATH + "&c=equipment&m=getInbodyLog";
    }

    /**
     * 登入相關 API
     */
    public static class Oauth {
        public static final String SEND_CODE = API_PATH + "&c=oauth&m=sendCode";
        /**
         * The login method is m=login2, while the other oauth entries use plain method names.
         */
        public static final String LOGIN = API_PATH + "&c=oauth&m=login2";
        public static final String RESET = API_PATH + "&c=oauth&m=resetPassword";
        public static final String LOGOUT = API_PATH + "&c=oauth&m=logout";
        public static final String APPROVAL_CODE = API_PATH + "&c=oauth&m=approveCode";
    }

    /**
     * 推播管理
     */
    public static class PushNotification {
        public static final String REGISTER = API_PATH + "&c=notification&m=register";
        public static final String UPDATE = API_PATH + "&c=notification&m=update";
        public static final String REVOKE = API_PATH + "&c=notification&m=revoke";
    }

    /**
     * 訊息中心
     */
    public static class Push {
        // 取得訊息總數
        public static final String COUNT = API_PATH + "&c=push&m=count";

        public static final String GET = API_PATH + "&c=push&m=get";
        public static final String SET_READ = API_PATH + "&c=push&m=setRead";
    }

    /**
     * 會員設定
     */
    public static class MemberSetting {
        /**
         * 取得會員設定
         */
        public static final String GET = API_PATH + "&c=memberSetting&m=get";

        /**
         * 更新會員設定
         */
        public static final String UPDATE = API_PATH + "&c=memberSetting&m=update";
    }
}
