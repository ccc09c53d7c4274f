package com.pelvonor.chat.utils;

import android.net.Uri;
import android.os.RemoteException;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.net.Apis;

import cn.shuzilm.core.DUListener;

/**
 * The URLs of the app's Volley requests: the API host of {@link Apis} (the host setting, then the
 * domains the server assigns at sign-in), the path, the signed-in user's token and uid, and the
 * caller's query, which starts with "&amp;" (for example "&amp;key=sm_id&amp;value=1").
 */
public class ApiUtils {

    /** The query every request carries: the user's token and uid. */
    private static String userQuery() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        return "?token=" + Uri.encode(preferences.getUserToken()) + "&uid=" + preferences.getUserId();
    }

    private static String api(String path, String query) {
        return Apis.INSTANCE.getApiHost() + path + userQuery() + (query == null ? "" : query);
    }

    /** infos names the fields wanted, joined with "|"; more parameters may follow it after "&amp;". */
    public static String getApiUserInfo(String infos) {
        return api(Apis.USER_INFO, "&infos=" + infos);
    }

    /** The user info a signed-out user may read, such as show_captcha. */
    public static String getApiUserInfoBeforeLogin(String infos) {
        return api(Apis.USER_INFO, "&infos=" + infos);
    }

    public static String getApiUserSet(String query) {
        return api(Apis.USER_SET, query);
    }

    /** One-key sign-in with the carrier's phone token. */
    public static String getApiUserLoginPhoneToken(String query) {
        return api("user/login-phone-token", query);
    }

    /** Reports what the user did on the sign-in page. */
    public static String getApiUserLoginPage(String query) {
        return api("user/login-page", query);
    }

    public static String getApiUserIsTrueCaptcha(String query) {
        return api("user/is-true-captcha", query);
    }

    public static String getApiCoinText(String query) {
        return api(Apis.COIN_TEXT, query);
    }

    public static String getApiUserFavCreate(String query) {
        return api(Apis.USER_FAV_CREATE, query);
    }

    public static String getApiSystemSkinMark(String query) {
        return api(Apis.SYSTEM_SKIN_MARK, query);
    }

    /** Rates a customer-service chat. */
    public static String getApiStaffGrade(String query) {
        return api("staff/grade", query);
    }

    public static String getApiDynamicDelete(String query) {
        return api("dynamic/delete", query);
    }

    public static String getApiInviterCheckMaster() {
        return api("inviter/check-master", "");
    }

    public static String getApiPayStart(String query) {
        return api("pay/start", query);
    }

    /** The user's query alone, for the pay type's own URL to be put in front of. */
    public static String getApiPayCommon(String query) {
        return userQuery() + (query == null ? "" : query);
    }

    /** A path the server handed out (such as a task's get_url) on the API host. */
    public static String getApiMiddle(String path, String query) {
        return api(path, query);
    }

    // Factions

    public static String getApiSquadSubmitJoinReq(String squadId) {
        return api("squad/submit-join-req", "&squad_id=" + squadId);
    }

    public static String getApiSquadAcceptInvite(String eventId) {
        return api("squad/accept-invite", "&event_id=" + eventId);
    }

    public static String getApiSquadRejectInvite(String eventId) {
        return api("squad/reject-invite", "&event_id=" + eventId);
    }

    public static String getApiSquadAcceptReq(String query) {
        return api("squad/accept-req", query);
    }

    public static String getApiSquadRejectReq(String query) {
        return api("squad/reject-req", query);
    }

    public static String getApiSquadUpdateDesc(String query) {
        return api("squad/update-desc", query);
    }

    public static String getApiSquadUpdateBroadcast(String query) {
        return api("squad/update-broadcast", query);
    }

    public static String getApiSquadSetMember(String query) {
        return api("squad/set-member", query);
    }

    public static String getApiSquadSetManager(String query) {
        return api("squad/set-manager", query);
    }

    public static String getApiSquadDeleteMember(String query) {
        return api("squad/delete-member", query);
    }

    public static String getApiSquadTransfer(String query) {
        return api("squad/transfer", query);
    }

    /** The host of static files without its trailing "/", for paths that start with "/". */
    public static String getAssetHost() {
        String host = Apis.INSTANCE.getAssetHost();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** Whether the app talks to the production servers. */
    public static boolean isOnline() {
        return com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getOnline();
    }

    /**
     * The device's query id from the device-id SDK. The SDK is not part of this build, so no id is
     * known and this is empty.
     */
    public static String getSMID(String uid) {
        return "";
    }

    /** Asks for the device's query id and hands it to the listener. */
    public static void getSMID(String uid, DUListener.Stub listener) {
        try {
            listener.handle(getSMID(uid));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
