/*
 * Exercises renaming a tree from a changes file, a relative tree named after the -c option, the
 * parsing of mapping lines, and the order in which mappings apply.
 */
package bin.changeName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdaptFileNamesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetEarlierRuns() {
        // These fields are static and outlive a test, so each test starts from an empty path and
        // no earlier changes.
        AdaptFileNames.path.clear();
        AdaptFileNames.oldChanges = null;
    }

    @Test
    public void renamesTheTreeAndLogsAfterTheEarlierLog() throws Exception {
        File tree = tmp.newFolder("tree");
        new File(tree, "a&b").mkdir();
        new File(tree, "a&b/x&y.txt").createNewFile();
        File changes = tmp.newFile("changes.txt");
        Files.write(changes.toPath(), "header\nheader\n\"&\" to \"and\"\n".getBytes("UTF-8"));
        // A log already exists, and the new entries are expected after its line rather than
        // replacing it.
        Files.write(Paths.get(tree + "_changesLog.txt"), "earlier run\n".getBytes("UTF-8"));

        AdaptFileNames.main(new String[] {tree.getPath(), "-c", changes.getPath()});

        assertTrue(new File(tree, "aandb/xandy.txt").exists());
        // The file is renamed and logged before its folder, so its "changed to" path still holds
        // "a&b". Each entry ends with an empty line.
        assertEquals(Arrays.asList("earlier run",
                "Filename: \"" + tree + "/a&b/x&y.txt\"", "\tchanged to: \"" + tree + "/a&b/xandy.txt\"",
                "\tchanged these characters: \"&\"", "",
                "Filename: \"" + tree + "/a&b\"", "\tchanged to: \"" + tree + "/aandb\"",
                "\tchanged these characters: \"&\"", ""),
                Files.readAllLines(Paths.get(tree + "_changesLog.txt")));
    }

    @Test
    public void renamesATreeNamedWithoutParentGivenAfterTheChangesFile() throws Exception {
        File changes = tmp.newFile("changes.txt");
        Files.write(changes.toPath(), "header\nheader\n\"&\" to \"and\"\n".getBytes("UTF-8"));
        // Created relative to the working directory, because the case is a tree named without a
        // parent. The finally block removes it and its log even if the run fails.
        new File("relative-tree/a&b").mkdirs();
        try {
            AdaptFileNames.main(new String[] {"-c", changes.getPath(), "relative-tree"});

            assertTrue(new File("relative-tree/aandb").isDirectory());
        } finally {
            for (String f : new String[] {"relative-tree/a&b", "relative-tree/aandb", "relative-tree", "relative-tree_changesLog.txt"}) {
                new File(f).delete();
            }
        }
    }

    @Test
    public void readsQuotedMappingsAfterTheTwoHeaderLines() throws Exception {
        Vector changes = AdaptFileNames.buildChanges(new BufferedReader(new StringReader(
                "\"h\" to \"i\"\n\"h\" to \"j\"\n\"\\\"q\" becomes \"'\"\nno quotes\n\"\" to \"x\"\n\"#\"\n")));

        // Of the six lines, only the third and sixth give mappings. The first two are skipped as
        // headers although well formed, "no quotes" has nothing quoted, and an empty original
        // gives null.
        assertEquals(2, changes.size());
        // The backslash-escaped quote stays as a plain quote, and the word between the quoted
        // parts need not be "to".
        assertMapping("\"q", "'", (Mapping) changes.get(0));
        // A single quoted part maps to the empty string.
        assertMapping("#", "", (Mapping) changes.get(1));
        assertNull(AdaptFileNames.getMapping("\"\" to \"x\""));
    }

    @Test
    public void appliesMappingsInFileOrder() throws Exception {
        // With "a"→"b" then "b"→"c", "ab" becomes "bb" and then "cc", because each mapping works
        // on the result of the one before.
        AdaptFileNames.changes = new Vector(Arrays.asList(new Mapping("a", "b"), new Mapping("b", "c")));
        AdaptFileNames.stopOutput();

        assertEquals("cc", AdaptFileNames.changeName("ab"));
        AdaptFileNames.generateOutput();
    }

    static void assertMapping(String original, String replacement, Mapping m) {
        assertEquals(original, m.getOriginalName());
        assertEquals(replacement, m.getNewName());
    }
}
