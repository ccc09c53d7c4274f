package com.pelvonor.chat.thridparty.ilive;

/**
 * Told by UserHelper once a sign-in has saved the user and loaded the profile.
 */
public interface OnLoginListener {
    /**
     * @param isNew true for an account the sign-in has just created
     * @param type  the sign-in type ("phone", "qq", "wx", "quick"), or "" for a profile reload
     */
    void onComplete(boolean isNew, String type);
}
