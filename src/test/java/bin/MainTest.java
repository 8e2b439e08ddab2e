/*
 * Runs the whole program on a tree given in pieces, then checks the renamed file and the log
 * written beside the tree.
 */
package bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void renamesTheTreeGivenInPieces() throws Exception {
        File tree = tmp.newFolder("my tree");
        new File(tree, "r&d.txt").createNewFile();
        File changes = tmp.newFile("c.txt");
        Files.write(changes.toPath(), "header\nheader\n\"&\" to \"and\"\n".getBytes("UTF-8"));

        // The pieces root, "..", "my", "tree" should rejoin as the "my tree" folder: ".." adds a
        // separator before "my", and the plain "tree" follows after a space.
        Main.main(new String[] {"-d", "out", tmp.getRoot().getPath(), "..", "my", "tree", "-c", changes.getPath()});

        assertTrue(new File(tree, "randd.txt").exists());
        assertEquals("\tchanged to: \"" + tree + "/randd.txt\"",
                Files.readAllLines(Paths.get(tree + "_changesLog.txt")).get(1));
    }
}
