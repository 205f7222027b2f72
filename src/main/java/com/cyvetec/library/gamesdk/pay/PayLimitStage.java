package com.cyvetec.library.gamesdk.pay;

/**
 * Three age stages, each pairing an int code with an age-range label, which can be looked up by
 * code.
 */
public enum PayLimitStage {
    SMALLER_THAN_8(2, "0~8岁"),
    SMALLER_THAN_16(1, "8~16岁"),
    SMALLER_THAN_18(0, "16~18岁");

    private String description;
    private int code;

    PayLimitStage(int code, String description) {
        this.description = description;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order and stops at the first match; an unknown code such as 5 yields an
     * empty string rather than null.
     */
    public static String getDescriptionByCode(int code){
        String description="";
        for (PayLimitStage payLimitStage : PayLimitStage.values()){
            if(payLimitStage.code == code){
                description = payLimitStage.description;
                break;
            }
        }
        return description;
    }

}
