/*
 * Holds one speed-game entry: device id, name and score. The empty constructor and setters let it
 * be filled field by field, while the full constructor builds a complete entry in one go.
 */
package com.quateren.logotest.services;

/**
 * A row of general/speed_game_users: one device's speed-game record.
 */
public class mSpeedGameUser {

    private String device_id;
    private String name;
    private long score;

    public mSpeedGameUser() {
    }

    public mSpeedGameUser(String deviceId, String name, long score) {
        this.device_id = deviceId;
        this.name = name;
        this.score = score;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
