/*
 * Checks that a file whose name would change is moved into a folder named with the changed name
 * and later moved back. It also checks that a folder whose name stays the same is left in place by
 * the main entry point.
 */
package bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdjustFileOrFolderPositionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void movesIntoTheChangedNameFolderAndBack() throws Exception {
        File moved = tmp.newFile("a&b.txt");
        // The expected folder is the file's own name with "&" turned into "and", in the same
        // parent.
        File folder = new File(tmp.getRoot(), "aandb.txt");

        assertEquals(folder.getPath(), AdjustFileOrFolderPosition.moveToNewFolder(moved.getPath()));
        assertTrue(new File(folder, "a&b.txt").isFile());

        // Takes no argument, so the way back relies on what moveToNewFolder recorded; the emptied
        // folder is expected to be gone afterwards.
        AdjustFileOrFolderPosition.moveToOldFolder();
        assertTrue(moved.isFile());
        assertFalse(folder.exists());
    }

    @Test
    public void keepsAFolderWhoseNameDoesNotChange() throws Exception {
        File kept = tmp.newFolder("kept");

        AdjustFileOrFolderPosition.main(new String[] {kept.getPath()});

        assertTrue(kept.isDirectory());
    }
}
