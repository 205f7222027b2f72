/*
 * Checks FileUtils and IOUtils together: the root folder under the app's files directory, a write
 * and read of non-ASCII text, and deletion. It also checks the edge cases: an empty write and
 * reading a missing file.
 */
package com.cyvetec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvetec.library.base.utils.FileUtils;
import com.cyvetec.library.base.utils.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {
    @Test
    public void writesUnderTheRootAndReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        FileUtils.init(app, "KKGameSdk");
        File dir = FileUtils.getDir("kk_game_center");
        // getDir resolves to filesDir/root/name, using the root given to init.
        assertEquals(new File(app.getFilesDir(), "KKGameSdk/kk_game_center"), dir);
        String path = new File(dir, "account_info").getAbsolutePath();

        // An empty string counts as a failed write and leaves no file behind.
        assertFalse(IOUtils.writeStringToFile(path, ""));
        assertFalse(FileUtils.isFileExists(path));
        assertTrue(IOUtils.writeStringToFile(path, "{\n\"openId\":\"帐号\"\n}"));
        assertEquals("{\n\"openId\":\"帐号\"\n}", IOUtils.readFileText(path));
        // The directory holds only the one written file.
        assertEquals(1, dir.list().length);

        assertTrue(FileUtils.deleteFile(path));
        // A missing file reads back as the empty string.
        assertEquals("", IOUtils.readFileText(path));
    }
}
