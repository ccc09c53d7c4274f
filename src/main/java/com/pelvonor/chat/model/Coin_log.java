package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The coins a sent message cost (coins below 0) or earned (money above 0).
 */
public class Coin_log implements Serializable {
    private long coins;
    private long money;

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
