/*
 * Maps enum constants to storage directories described by annotations on those constants,
 * resolving and creating each directory lazily on first use. registerEnum reads the enum's
 * declared fields by reflection and builds a slot for each field that carries @StoragePath. The
 * slots live in a static map shared by all callers, so a path is looked up by the constant itself.
 * Slots marked external or temporary count as cleanable: getTotalSize sums their sizes and
 * cleanTemporary deletes their directories.
 */
package quavolix.common.storage;

import android.content.Context;

import quavolix.common.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the application's storage directories, declared as annotated enum constants.
 *
 * Usage:
 *   Declare a enum class, annotate its enum constants and register it:
 *
 *     enum IMAGES {
 *         @StoragePath("images")
 *         ALL,
 *         @StoragePath("contacts/imgs")
 *         @TemporaryStorage
 *         CONTACTS
 *     }
 *
 *     ...
 *     StorageManager.getInstance().registerEnum(context, IMAGES.class);
 *     String dir = StorageManager.getInstance().getPath(IMAGES.CONTACTS);
 *
 */
public class StorageManager {
    private static StorageManager instance = new StorageManager();

    /**
     * Keyed by enum constant; registering the same enum again replaces its slots with fresh ones
     * whose paths are resolved anew.
     */
    private static Map<Object, StorageSlot> storages = new HashMap<>();

    private StorageManager() {

    }

    public synchronized static StorageManager getInstance() {
        return instance;
    }

    public void registerEnum(Context context, Class<?> enumeration) {
        if (!enumeration.isEnum()) {
            throw new RuntimeException(enumeration + " must be a enum class");
        }

        Field[] fields = enumeration.getDeclaredFields();
        if (fields != null) {
            for (Field f : fields) {
                f.setAccessible(true);
                try {
                    // Enum constants are static fields, so the argument to get is ignored and the
                    // constant itself becomes the key.
                    Object v = f.get(enumeration);
                    storages.put(v, new StorageSlot(context, f));
                }
                catch (Throwable ignore) {
                    // fields without @StoragePath (e.g. the synthetic values array) are skipped
                }
            }
        }
    }

    /**
     * Throws NullPointerException for a key whose enum was never registered. The path returned
     * ends with a separator, and its directory is created if missing.
     */
    public String getPath(Object key) {
        return storages.get(key).getPath();
    }

    /**
     * @return total size of all cleanable directories
     */
    public long getTotalSize() {
        // Each entry's size is computed when getEntries builds it, which also creates any missing
        // directory.
        List<Entry> entries = getEntries();
        long total = 0;
        if (entries != null) {
            for (Entry e : entries) {
                // isTemporary mirrors isCleanable, so external directories are counted too.
                if (e.isTemporary()) {
                    total += e.getSize();
                }
            }
        }
        return total;
    }

    public List<Entry> getEntries() {
        List<Entry> all = new ArrayList<>();
        for (StorageSlot slot : storages.values()) {
            all.add(new Entry(slot));
        }
        return all;
    }

    public synchronized void cleanTemporary() {
        for (StorageSlot slot : storages.values()) {
            slot.clean();
        }
    }

    public static class Entry {
        File dir;
        String name;
        long size;
        boolean temporary;

        private Entry(StorageSlot slot) {
            this.dir = slot.getDir();
            this.name = slot.getDir().getName();
            this.size = slot.getSize();
            this.temporary = slot.isCleanable();
        }

        public long getSize() {
            return size;
        }

        public boolean isTemporary() {
            return temporary;
        }
    }

    private static class StorageSlot {
        private String path;
        private File dir;
        private Context context;
        private String name;
        private boolean external;
        private boolean temporary;

        StorageSlot(Context context, Field field) {
            StoragePath path = field.getAnnotation(StoragePath.class);
            if (path == null) {
                throw new RuntimeException("@StoragePath must be set int StorageType!");
            }

            this.context = context;
            name = path.value();
            external = field.getAnnotation(ExternalStorage.class) != null;
            temporary = field.getAnnotation(TemporaryStorage.class) != null;
        }


        public long getSize() {
            return FileUtils.getSize(getDir());
        }

        public boolean isCleanable() {
            return external || temporary;
        }

        public void clean() {
            if (isCleanable()) {
                FileUtils.deleteRecursively(getDir());
            }
        }

        public String getName() {
            return name;
        }

        /**
         * Calls getPath first so that dir is initialised and created before it is returned.
         */
        public File getDir() {
            getPath();
            return dir;
        }

        public synchronized String getPath() {
            if (path == null) {
                if (external) {
                    dir = new File(FileUtils.getRootDir(), getName());
                }
                else {
                    dir = FileUtils.getDirectory(name);
                }
                // A separator is appended when missing, e.g. "/x/images" becomes "/x/images/".
                path = dir.getAbsolutePath();
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
            }
            // Checked on every call, not only the first, so a directory deleted by clean is
            // recreated on next use.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return path;
        }
    }
}
