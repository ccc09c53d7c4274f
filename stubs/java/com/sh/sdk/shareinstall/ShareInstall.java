// Stand-in for the ShareInstall install-attribution SDK (not served): no install is ever attributed,
// so the parameters handed over are always empty, at once.
package com.sh.sdk.shareinstall;

public class ShareInstall {

    /** Told the install parameters (JSON text, "" when there are none). */
    public interface OnGetInstallParamsListener {
        void onGetInstallFinish(String info);
    }

    private static final ShareInstall INSTANCE = new ShareInstall();

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void getInstallParams(OnGetInstallParamsListener listener) {
        listener.onGetInstallFinish("");
    }
}
