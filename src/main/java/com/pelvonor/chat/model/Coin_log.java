package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The coins a sent message cost (coins below 0) or earned (money above 0).
 */
public class Coin_log implements Serializable {
    private long coins;
    private long money;
    /** The user's balances after it: coins and system money (0 when not sent). */
    private long has_money;
    private long has_sys_money;

    public long getHas_money() {
        return has_money;
    }

    public long getHas_sys_money() {
        return has_sys_money;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
