/*
 * Holds the user-segment values an app sets, each behind a getter and setter. Age, level and
 * purchases total start at -1, the creation date at 0, and name, gender and paying state at null
 * until set; custom data gathers key/value pairs.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What an app tells about its user's segment; a value left unset is not reported.
 */
public final class ISAdQualitySegment {

    private String name;
    private int age = -1;
    private String gender;
    private int level = -1;
    /**
     * Each setIsPaying call replaces it with a new AtomicBoolean, so a holder of an earlier one
     * does not see later changes.
     */
    private AtomicBoolean isPaying;
    private double inAppPurchasesTotal = -1.0d;
    private long userCreationDate;
    private final Map<String, String> customData = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // Null while the app has not said whether the user pays.
    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public void setIsPaying(boolean isPaying) {
        this.isPaying = new AtomicBoolean(isPaying);
    }

    public double getInAppPurchasesTotal() {
        return inAppPurchasesTotal;
    }

    public void setInAppPurchasesTotal(double inAppPurchasesTotal) {
        this.inAppPurchasesTotal = inAppPurchasesTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(long userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public Map<String, String> getCustomData() {
        // A copy, so changes made to the returned map do not reach the segment.
        return new HashMap<>(customData);
    }

    public void setCustomData(String key, String value) {
        // A repeated key replaces its earlier value.
        customData.put(key, value);
    }
}
