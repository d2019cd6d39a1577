package tencent.component.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lordaren.karaokewatch.module.startup.StorageStartup;
import com.lordaren.startup_plus.StartupManager;
import com.lordaren.startup_plus.core.manager.StartupBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import privinix.storage.StorageManager;
import privinix.storage.database.entity.report.PendingReportCacheData;
import privinix.storage.database.service.PendingReportService;
import quavolix.common.app.AppRuntime;
import quavolix.common.app.EasyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyApplication.class)
public class DataCacheTest {

    public static class Song extends DbCacheData {
        static int version = 1;

        public static final DBCreator<Song> DB_CREATOR = new DBCreator<Song>() {
            @Override
            public Song create(Cursor cursor) {
                return new Song(cursor.getString(cursor.getColumnIndex("name")), cursor.getInt(cursor.getColumnIndex("score")));
            }

            @Override
            public ColumnDef[] getStructure() {
                return new ColumnDef[]{new ColumnDef("name", TYPE_TEXT), new ColumnDef("score", TYPE_INTEGER)};
            }

            @Override
            public String getOrderBy() {
                return null;
            }

            @Override
            public int getVersion() {
                return version;
            }
        };

        final String name;
        final int score;

        Song(String name, int score) {
            this.name = name;
            this.score = score;
        }

        @Override
        public void writeTo(ContentValues values) {
            values.put("name", name);
            values.put("score", score);
        }
    }

    static class Report implements PendingReportCacheData.SerializeProvider {
        final int id;

        Report(int id) {
            this.id = id;
        }

        @Override
        public int onCreateSerializeId() {
            return id;
        }

        @Override
        public String onCreateSerializeContent() {
            return "report " + id;
        }
    }

    @Before
    public void startStorage() {
        Context app = AppRuntime.getAppContext();
        StartupManager.getInstance().register(904, new StartupBuilder().addTasks(StorageStartup.class).build(app)).runStartups(904);
    }

    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(song.name);
        }
        return names;
    }

    @Test
    public void rowsAreQueriedInOrderDeletedAndDroppedWhenTheVersionChanges() {
        DatabaseManager2 manager = DatabaseManager2.getInstance(AppRuntime.getAppContext());
        DataCache<Song> songs = manager.getCacheManager(Song.class, "7", "songs");

        assertEquals(3, songs.save(1, Arrays.asList(new Song("a", 10), new Song("b", 30), new Song("c", 20))));
        assertEquals(Arrays.asList("b", "c", "a"), names(songs.query(null, "score DESC")));
        assertEquals(2, songs.delete("score < 25"));
        assertEquals(Collections.singletonList("b"), names(songs.queryAll()));

        songs.close();
        DataCache<Song> reopened = manager.getCacheManager(Song.class, "7", "songs");
        assertNotSame(songs, reopened);
        assertEquals(Collections.singletonList("b"), names(reopened.queryAll()));

        reopened.close();
        Song.version = 2;
        assertTrue(manager.getCacheManager(Song.class, "7", "songs").queryAll().isEmpty());
    }

    @Test
    public void pendingReportsAreKeptUntilDeleted() {
        PendingReportService reports = StorageManager.getInstance().getDatabase();
        reports.saveReports(Arrays.asList(new PendingReportCacheData(new Report(0)), new PendingReportCacheData(new Report(0))));
        List<PendingReportCacheData> saved = reports.queryAll();
        assertEquals(2, saved.size());

        reports.deleteReports(Collections.singletonList(new Report(saved.get(0).id)));

        List<PendingReportCacheData> left = reports.queryToday();
        assertEquals(1, left.size());
        assertEquals(saved.get(1).id, left.get(0).id);
        assertEquals("report 0", left.get(0).serializedContent);
    }
}
