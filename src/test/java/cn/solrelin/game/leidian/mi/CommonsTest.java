/*
 * Tests the Commons file, package and activity helpers directly against a temporary folder and the
 * Robolectric application. No game launch is needed. The tests pin down what each helper returns
 * for a directory, a plain file and an empty path. They also cover a missing package, a null
 * context and a null intent.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.solrelin.checkversion.activity.NextActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void checksTellFilesFromDirsAndRefuseEmptyPaths() throws Exception {
		File dir = tmp.newFolder("d");
		File file = tmp.newFile("f");
		assertEquals(dir, Commons.checkDir(dir.getPath()));
		assertNull(Commons.checkDir(file.getPath()));
		assertNull(Commons.checkDir(""));
		assertEquals(file, Commons.checkFile(file.getPath()));
		assertNull(Commons.checkFile(dir.getPath()));
		assertNull(Commons.checkFile(""));

		assertTrue(Commons.checkFileAndDelete(file.getPath()));
		assertFalse(file.exists());
		// Deleting a file that is already gone still reports true; only the empty path reports
		// false.
		assertTrue(Commons.checkFileAndDelete(file.getPath()));
		assertFalse(Commons.checkFileAndDelete(""));
	}

	@Test
	public void dirsAreCreatedInPlaceOfFiles() throws Exception {
		File file = tmp.newFile("g");
		// An existing plain file at the path is replaced by a directory.
		assertTrue(Commons.checkDirAndCreate(file.getPath()).isDirectory());
		assertNull(Commons.checkDirAndCreate(""));

		File sdcardTmp = new File(Commons.getExternalStorageDirectoryx(app), "tmp");
		sdcardTmp.createNewFile();
		// The returned path ends with a separator, so callers can append a file name directly, and
		// a plain file named tmp is turned into a directory first.
		assertEquals(sdcardTmp.getPath() + File.separator, Commons.getSdcardTmpDir(app));
		assertTrue(sdcardTmp.isDirectory());
	}

	@Test
	public void packagesAndActivityStarts() {
		assertTrue(Commons.isHasPackage(app, app.getPackageName()));
		assertFalse(Commons.isHasPackage(app, "com.tencent.mm"));
		// A null context yields false rather than an exception.
		assertFalse(Commons.isHasPackage(null, app.getPackageName()));

		// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
		// rather than an activity.
		Intent next = new Intent(app, NextActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(Commons.startActivity(app, next));
		assertEquals(next, shadowOf(app).getNextStartedActivity());
		assertFalse(Commons.startActivity(app, null));
	}
}
