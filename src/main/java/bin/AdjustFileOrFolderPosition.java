/*
 * Moves a file or folder into a sibling folder named after its mapped name, and later moves it
 * back. moveToNewFolder gets the new name from AdaptFileNames.changeString with change logging
 * off. It creates that folder next to the original and moves the item into it. It keeps the
 * original path, the folder path and the moved File in static fields. moveToOldFolder reads those
 * fields, so it must run after moveToNewFolder. It moves the item back and removes the folder if
 * the folder is left empty.
 */
package bin;

import bin.changeName.AdaptFileNames;

import java.io.File;
import java.io.IOException;

public class AdjustFileOrFolderPosition {

    static String oldPlace;
    static String newPlace;
    static File movedFile;

    public static void main(String[] args) {
        try{
            moveToNewFolder(args[0]);
            moveToOldFolder();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public static String moveToNewFolder(String oldPlace) throws IOException{
        AdaptFileNames.stopOutput();
        AdjustFileOrFolderPosition.oldPlace = oldPlace;
        movedFile = new File (AdjustFileOrFolderPosition.oldPlace);

        if( movedFile.exists() ) {
            String name = movedFile.getName();
            String newName = AdaptFileNames.changeString(name);

            // Keeps everything before the last occurrence of the item's name, which is the parent
            // part with its trailing separator. For "C:\data\a b.txt" and a mapping of " " to "_",
            // newPlace becomes "C:\data\a_b.txt", and the file moves to "C:\data\a_b.txt\a b.txt".
            newPlace = AdjustFileOrFolderPosition.oldPlace.substring(0,AdjustFileOrFolderPosition.oldPlace.lastIndexOf(movedFile.getName()));
            newPlace = newPlace + newName;
            System.out.println(newPlace);
            File fileNew = new File (newPlace);
            if( !fileNew.exists() ) {
                fileNew.mkdir();
            }

            File file = new File (newPlace+File.separator+movedFile.getName());
            movedFile.renameTo(file);
        }
        // changeString switched logging off, so it is switched back on here for later
        // AdaptFileNames runs.
        AdaptFileNames.generateOutput();
        return newPlace;
     }

    public static void moveToOldFolder() throws IOException{

        String name = movedFile.getName();
        File mvfile = new File(newPlace+File.separator+name);

        //Move the file or folder back to its original location
        if (AdjustFileOrFolderPosition.oldPlace != null && movedFile != null) {
            mvfile.renameTo(new File(AdjustFileOrFolderPosition.oldPlace));
        }

        //Delete the temporary folder if it is empty. When the name did not change, it is the
        //original itself, which stays.
        File dir = new File(newPlace);
        if( !newPlace.equals(AdjustFileOrFolderPosition.oldPlace) && dir.listFiles().length == 0) {
            dir.delete();
        }
    }
}
