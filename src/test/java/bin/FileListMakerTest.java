/*
 * Builds a tree with a nested file and a name holding "&", then runs the list maker on it. It
 * reads the XML list written beside the tree at its path plus "_fileList.xml".
 */
package bin;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileListMakerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsEveryFileBelowTheTreeWithItsRealPath() throws Exception {
        File tree = tmp.newFolder("tree");
        new File(tree, "sub").mkdir();
        new File(tree, "a.txt").createNewFile();
        new File(tree, "sub/b.txt").createNewFile();
        new File(tree, "r&d.txt").createNewFile();

        FileListMaker.main(new String[] {tree.getPath()});

        String list = new String(Files.readAllBytes(Paths.get(tree + "_fileList.xml")), "UTF-8");
        assertTrue(list.contains("\t<IdentificationFile Name=\"" + new File(tree, "a.txt") + "\" />"));
        assertTrue(list.contains("\t<IdentificationFile Name=\"" + new File(tree, "sub/b.txt") + "\" />"));
        // In the attribute the "&" must be written as "&amp;", while the rest of the path stays as
        // given.
        assertTrue(list.contains("\t<IdentificationFile Name=\"" + tree + "/r&amp;d.txt\" />"));
    }
}
