/*
 * Gives each sound effect a distinct int id, in declaration order. Every constant takes its value
 * from the static ResourceCounter.imageCount and then increments it. Java runs these initializers
 * in order when SoundId is first initialized. So the ids are consecutive, starting from whatever
 * the counter held at that moment. Anything else that increments the same counter before SoundId
 * loads shifts every value here.
 */
package com.ralrevex.bbbadugix.resource;

public enum SoundId {
    /**
     * BUTTON gets the counter's starting value. Each following constant is one higher.
     */
    BUTTON(ResourceCounter.imageCount++),
    SND_POPUPMSG_BOX(ResourceCounter.imageCount++),
    CHIP(ResourceCounter.imageCount++),
    CHIP_CLICK(ResourceCounter.imageCount++),
    CHIP_RAKE(ResourceCounter.imageCount++),
    MAX_CREDIT(ResourceCounter.imageCount++),
    CARD(ResourceCounter.imageCount++),
    CARD_CLEAR(ResourceCounter.imageCount++),
    CARD_FLY(ResourceCounter.imageCount++),
    CARD_FLIP(ResourceCounter.imageCount++),
    MY_TURN(ResourceCounter.imageCount++),
    TIMER(ResourceCounter.imageCount++),
    ALL_IN(ResourceCounter.imageCount++),
    HALF(ResourceCounter.imageCount++),
    BBING(ResourceCounter.imageCount++),
    CALL(ResourceCounter.imageCount++),
    CHECK(ResourceCounter.imageCount++),
    DIE(ResourceCounter.imageCount++),
    CHANGE_TIME1(ResourceCounter.imageCount++),
    CHANGE_TIME2(ResourceCounter.imageCount++),
    CHANGE_TIME3(ResourceCounter.imageCount++),
    CUT0(ResourceCounter.imageCount++),
    CUT1(ResourceCounter.imageCount++),
    CUT2(ResourceCounter.imageCount++),
    CUT3(ResourceCounter.imageCount++),
    CUT4(ResourceCounter.imageCount++),
    MADE_GOLF_WIN(ResourceCounter.imageCount++),
    MADE_SECOND_WIN(ResourceCounter.imageCount++),
    MADE_THIRD_WIN(ResourceCounter.imageCount++),
    MADE_5_WIN(ResourceCounter.imageCount++),
    MADE_6_WIN(ResourceCounter.imageCount++),
    MADE_7_WIN(ResourceCounter.imageCount++),
    MADE_8_WIN(ResourceCounter.imageCount++),
    MADE_9_WIN(ResourceCounter.imageCount++),
    MADE_10_WIN(ResourceCounter.imageCount++),
    MADE_11_WIN(ResourceCounter.imageCount++),
    MADE_12_WIN(ResourceCounter.imageCount++),
    MADE_13_WIN(ResourceCounter.imageCount++),
    BASE_3_WIN(ResourceCounter.imageCount++),
    BASE_4_WIN(ResourceCounter.imageCount++),
    BASE_5_WIN(ResourceCounter.imageCount++),
    BASE_6_WIN(ResourceCounter.imageCount++),
    BASE_7_WIN(ResourceCounter.imageCount++),
    BASE_8_WIN(ResourceCounter.imageCount++),
    BASE_9_WIN(ResourceCounter.imageCount++),
    BASE_10_WIN(ResourceCounter.imageCount++),
    BASE_11_WIN(ResourceCounter.imageCount++),
    BASE_12_WIN(ResourceCounter.imageCount++),
    BASE_13_WIN(ResourceCounter.imageCount++),
    TWO_BASE_WIN(ResourceCounter.imageCount++),
    LOSE(ResourceCounter.imageCount++),
    WIN(ResourceCounter.imageCount++),
    /**
     * MAX comes after the 52 sound constants, so its value is the starting value plus 52. It
     * equals the number of sounds only when the counter started at zero.
     */
    MAX(ResourceCounter.imageCount++);

    /**
     * Captured once in the constructor, so later changes to the counter do not affect constants
     * that already exist.
     */
    private final int value;

    private SoundId(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
