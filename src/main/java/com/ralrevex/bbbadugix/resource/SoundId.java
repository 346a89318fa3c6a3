package com.ralrevex.bbbadugix.resource;

/**
 * Each constant takes the next value of the shared counter ResourceCounter.imageCount during class
 * initialization, in declaration order, so the values are consecutive. Inserting or reordering a
 * constant shifts every value after it.
 */
public enum SoundId {
    BUTTON(IdCounters.imageCount++),
    SND_POPUPMSG_BOX(IdCounters.imageCount++),
    CHIP(IdCounters.imageCount++),
    CHIP_CLICK(IdCounters.imageCount++),
    CHIP_RAKE(IdCounters.imageCount++),
    MAX_CREDIT(IdCounters.imageCount++),
    CARD(IdCounters.imageCount++),
    CARD_CLEAR(IdCounters.imageCount++),
    CARD_FLY(IdCounters.imageCount++),
    CARD_FLIP(IdCounters.imageCount++),
    MY_TURN(IdCounters.imageCount++),
    TIMER(IdCounters.imageCount++),
    ALL_IN(IdCounters.imageCount++),
    HALF(IdCounters.imageCount++),
    BBING(IdCounters.imageCount++),
    CALL(IdCounters.imageCount++),
    CHECK(IdCounters.imageCount++),
    DIE(IdCounters.imageCount++),
    CHANGE_TIME1(IdCounters.imageCount++),
    CHANGE_TIME2(IdCounters.imageCount++),
    CHANGE_TIME3(IdCounters.imageCount++),
    CUT0(IdCounters.imageCount++),
    CUT1(IdCounters.imageCount++),
    CUT2(IdCounters.imageCount++),
    CUT3(IdCounters.imageCount++),
    CUT4(IdCounters.imageCount++),
    MADE_GOLF_WIN(IdCounters.imageCount++),
    MADE_SECOND_WIN(IdCounters.imageCount++),
    MADE_THIRD_WIN(IdCounters.imageCount++),
    MADE_5_WIN(IdCounters.imageCount++),
    MADE_6_WIN(IdCounters.imageCount++),
    MADE_7_WIN(IdCounters.imageCount++),
    MADE_8_WIN(IdCounters.imageCount++),
    MADE_9_WIN(IdCounters.imageCount++),
    MADE_10_WIN(IdCounters.imageCount++),
    MADE_11_WIN(IdCounters.imageCount++),
    MADE_12_WIN(IdCounters.imageCount++),
    MADE_13_WIN(IdCounters.imageCount++),
    BASE_3_WIN(IdCounters.imageCount++),
    BASE_4_WIN(IdCounters.imageCount++),
    BASE_5_WIN(IdCounters.imageCount++),
    BASE_6_WIN(IdCounters.imageCount++),
    BASE_7_WIN(IdCounters.imageCount++),
    BASE_8_WIN(IdCounters.imageCount++),
    BASE_9_WIN(IdCounters.imageCount++),
    BASE_10_WIN(IdCounters.imageCount++),
    BASE_11_WIN(IdCounters.imageCount++),
    BASE_12_WIN(IdCounters.imageCount++),
    BASE_13_WIN(IdCounters.imageCount++),
    TWO_BASE_WIN(IdCounters.imageCount++),
    LOSE(IdCounters.imageCount++),
    WIN(IdCounters.imageCount++),
    /**
     * MAX takes the last counter value. Keep it as the final constant so its value stays above
     * every sound's value.
     */
    MAX(IdCounters.imageCount++);

    private final int value;

    private SoundId(int value) {
        this.value = value;
    }

    /**
     * Returns the counter-based value, not ordinal(). The two match only if the counter was 0 when
     * this enum was initialized.
     */
    public final int getValue() {
        return value;
    }
}
