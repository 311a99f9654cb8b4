/*
 * Keeps one value of type T as a Java-serialized file in a folder under the external storage root,
 * and reads it back. The constructor records the file and folder names and can place a ".nomedia"
 * marker in that folder. Each access goes through getLocalStore, which creates the folder if it is
 * missing. retrieve accepts only the class names in STORED_CLASSES and returns the caller's
 * default on any failure, while store replaces the whole file. Failures are swallowed or logged
 * rather than thrown.
 */
package net.zalralio.mplayer.utils.store;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.zalralio.mplayer.utils.LogHelper;

public class ZalralioSDStore<T> {
    private static final String TAG = LogHelper.makeLogTag(ZalralioSDStore.class);

    /**
     * retrieve may resolve only these class names; a file whose object graph holds any other class
     * fails with InvalidClassException, and retrieve then returns baseValue.
     */
    private static final List<String> STORED_CLASSES = Arrays.asList(String.class.getName(),
            ArrayList.class.getName(), HashSet.class.getName(), HashMap.class.getName(), LinkedHashMap.class.getName());

    private String fileName;
    private String folderName;

    public ZalralioSDStore(String fileName, String folderName, boolean dontBeFound) {
        this.fileName = fileName;
        this.folderName = folderName;
        if (dontBeFound) {
            createNoMediaFile();
        }
    }

    /**
     * The marker file is created only when absent, and I/O errors are ignored, so the store still
     * works without it.
     */
    private void createNoMediaFile() {
        File nomedia = new File(getLocalStore(), ".nomedia");
        if (!nomedia.exists()) {
            try {

                nomedia.createNewFile();

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    public T retrieve(T baseValue) {
        T object = null;
        try (FileInputStream file_in = new FileInputStream(getLocalStore().getAbsolutePath() + File.separator + fileName);
             ObjectInputStream obj_in = new ObjectInputStream(file_in) {
                 // The file is on shared storage: only the strings and collections stored here are read back.
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     if (!STORED_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "not stored here");
                     return super.resolveClass(desc);
                 }
             }) {
            object = (T) obj_in.readObject();
        } catch (Exception e) {
            LogHelper.e(TAG, "Retrieve Exception Error: " + e.getMessage());
        }
        // A stored null or any exception gives baseValue, so callers cannot tell a missing file
        // from a stored null.
        if (object != null) return object;
        return baseValue;
    }

    public void store(T storing) {
        try {

            File file = new File(getLocalStore(), fileName);

            if (file.exists()) file.delete();

            try (FileOutputStream file_out = new FileOutputStream(file);
                 ObjectOutputStream obj_out = new ObjectOutputStream(file_out)) {
                // The whole object graph is written, but values with classes outside
                // STORED_CLASSES cannot be read back by retrieve.
                obj_out.writeObject(storing);
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "Store Exception Error: " + e.getMessage());
        }
    }

    private File getLocalStore() {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        // folderName is appended to the root path as is, so it must start with a separator:
        // "/mplayer" gives "<root>/mplayer"; mkdir creates only the last level.
        File folder = new File(SDCardRoot.getPath() + folderName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder;
    }
}
