/*
 * Holds the identity numbers and the form helper that the real-name tests share. It also checks
 * that, once the config requires real names, an unverified account's phone login goes through
 * RealNameVerifyActivity. The login's success is reported only after the form has been submitted
 * and the screen has finished.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.account.ui.RealNameVerifyActivity;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends LoginTest {
    /**
     * ADULT_ID is accepted by the server, and MINOR_ID yields a minor's age through ageToday.
     */
    static final String ADULT_ID = "110105199003071239";
    static final String MINOR_ID = "110105201201011237";

    /** The age the id's birth date gives today. */
    static int ageToday(String id) {
        // Characters 6 to 13 of the id are parsed as an eight-digit yyyyMMdd date. Period counts
        // only completed years up to today, so the result grows on each birthday.
        return Period.between(LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
    }

    static void submit(RealNameVerifyActivity screen, String name, String id) {
        field(screen, "kk_et_real_name").setText(name);
        field(screen, "kk_et_idcard").setText(id);
        screen.findViewById(ResourcesUtils.getId("kk_btn_verify")).performClick();
    }

    static void requireRealName() {
        // Publishes the real-name requirement and waits until the active config reports it.
        server.config.addProperty("enableRealName", true);
        ConfigManager.instance.sync();
        waitFor("the config", () -> ConfigManager.instance.getActiveConfig() != null
                && ConfigManager.instance.getActiveConfig().isRealNameVerifyEnabled());
    }

    @Test
    public void unverifiedAccountLogsInThroughTheRealNameScreen() {
        requireRealName();
        // The account starts at age 0; verification replaces that with the age from the id.
        GameServer.Account unverified = server.addAccount("13700000001", "abc12345", 0);
        LoginActivity login = openLogin();
        phoneLogin(login, unverified.phone, unverified.password);
        // The login opens the real-name screen instead of finishing.
        RealNameVerifyActivity screen = launchNext(RealNameVerifyActivity.class).get();

        submit(screen, "张三", ADULT_ID);
        waitFor("the verification", screen::isFinishing);
        // The original login callback fires only once verification has finished the screen.
        assertLoggedIn(login, unverified.openId);
        assertTrue(account.isRealNameVerified());
        assertEquals(ageToday(ADULT_ID), account.getAge());
        assertTrue(unverified.realNameVerified);
    }
}
