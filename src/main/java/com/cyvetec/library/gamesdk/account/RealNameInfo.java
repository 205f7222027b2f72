/*
 * Value holder for the result of a real-name check: age and remaining time. OAuthManager copies
 * both into the AccountInfo. Equality, hashing and toString cover both fields.
 */
package com.cyvetec.library.gamesdk.account;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class RealNameInfo {

    private int age;
    private long leftTime;

    public RealNameInfo() {
        // Mask 3 sets both bits, so age and leftTime both start at 0.
        this(0, 0, 3, null);
    }

    public final int getAge() {
        return this.age;
    }

    public final long getLeftTime() {
        return this.leftTime;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof RealNameInfo) {
            RealNameInfo realNameInfo = (RealNameInfo) other;
            return age == realNameInfo.age && leftTime == realNameInfo.leftTime;
        }
        return false;
    }

    public int hashCode() {
        // age times 31 plus leftTime folded to an int by XOR of its high and low 32 bits.
        return (this.age * 31) + ((int) (this.leftTime ^ (this.leftTime >>> 32)));
    }

    public String toString() {
        return "RealNameInfo(age=" + age + ", leftTime=" + leftTime + ")";
    }

    public RealNameInfo(int age, long leftTime) {
        this.age = age;
        this.leftTime = leftTime;
    }

    /**
     * Bit 1 zeroes age and bit 2 zeroes leftTime, whatever was passed.
     */
    public RealNameInfo(int age, long leftTime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : age, (mask & 2) != 0 ? 0L : leftTime);
    }
}
