/*
 * A read-only record of one device's progress, set entirely by its constructor. Unlike
 * mSpeedGameUser, it has no empty constructor and no setters.
 */
package com.quateren.logotest.services;

/**
 * A row of general/users: solved logos and game time of one device.
 */
public class mUser {

    private String device_id;
    private long solvedLogos;
    private String name;
    private long gameTime;

    public mUser(String deviceId, long solvedLogos, String name, long gameTime) {
        this.device_id = deviceId;
        this.solvedLogos = solvedLogos;
        this.name = name;
        this.gameTime = gameTime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public long getSolvedLogos() {
        return solvedLogos;
    }

    public String getName() {
        return name;
    }

    public long getGameTime() {
        return gameTime;
    }
}
