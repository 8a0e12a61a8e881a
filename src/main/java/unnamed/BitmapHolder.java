package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * Carries the photo between the editor, the crop screen and the eraser, and the paths of the
 * saved pictures for the creations screen.
 */
public class BitmapHolder {
    public static Bitmap image;
    public static ArrayList<String> images = new ArrayList<>();

    /**
     * Adds the path of every picture in the folder. The saved names are yyyyMMdd_HHmmss.jpg, so
     * sorting the paths orders them by time.
     */
    public static void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
