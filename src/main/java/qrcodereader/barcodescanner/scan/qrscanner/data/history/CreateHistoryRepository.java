/*
 * Keeps the create-history entries in a static in-memory list that callers read, and mirrors each
 * change into the database on one background worker. The first getInstance call fetches the DAO
 * and queues the full load, so that load runs before any write queued afterwards. Until it
 * finishes, the list holds only entries saved since, and the loaded rows are appended after them
 * without a resort. Saving either changes a cached entry with the same format and trimmed raw
 * content or adds a new one, then resorts newest first.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data.history;

import crash.ErrorLogger;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import feature.FeatureController;
import app.history.HistoryStore;
import app.history.HistoryEntry;
import scan.parse.ResultType;

public class CreateHistoryRepository {

    private static CreateHistoryRepository instance;
    private static HistoryStore dao;
    private static final List<HistoryEntry> cachedHistory = new CopyOnWriteArrayList<>();
    /**
     * At most one worker takes tasks from an unbounded queue, so tasks run one at a time in the
     * order submitted; with no core threads and zero keep-alive, an idle worker ends and a new one
     * starts for the next task.
     */
    private static final Executor dbThread = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), runnable -> new Thread(runnable));


    private CreateHistoryRepository(Context context) {
        try {
            // If the database cannot be opened, the error is logged and dao stays null, so every
            // later DAO call throws inside its own catch and is only logged.
            dao= AppDatabase.getInstance(context).createHistoryDao();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        dbThread.execute(() -> loadAll(context));
    }

    static HistoryStore getDao() {
        return dao;
    }

    private void insertAsync(HistoryEntry history) {
        dbThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long id = getDao().insert(history);
                    // Writes the new row id into the same object held in the cache, so later
                    // updates and deletes by id reach this row.
                    history.setId(id);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    private void updateAsync(HistoryEntry history) {
        dbThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDao().update(history);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls build one instance and queue one load.
     */
    public synchronized static CreateHistoryRepository getInstance(Context context) {
        if (instance == null)
            instance = new CreateHistoryRepository(context);
        return instance;
    }


    /**
     * Runs first on the database thread, queued by the constructor. Errors in the Wi-Fi check are caught
     * on their own, so they do not undo the assignment of the loaded list.
     */
    private static void loadAll(Context context) {
        try {
            cachedHistory.addAll(dao.getAll());
            if (context != null) {
                try {
                    // Once a Wi-Fi entry exists in the history, the pending flag is cleared and the feature switched off.
                    if(config.AppSettings.isFirstConnectWifi()) {
                        boolean hasItem = false;
                        // The constructor that queued this load runs inside the synchronized
                        // getInstance. This call therefore waits for that call to return and gets
                        // the same instance, so it reads the list just loaded.
                        List<HistoryEntry> list = CreateHistoryRepository.getInstance(context).getHistory();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getQrKind() == ResultType.WIFI) {
                                hasItem = true;
                                break;
                            }
                        }
                        if (hasItem) {
                            config.AppSettings.setFirstConnectWifi(context, false);
                            FeatureController controller = FeatureController.INSTANCE;
                            controller.setEnabled(context, false);
                            controller.apply(context);
                        }
                    }
                } catch (Exception e){
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void sortByTimestamp() {
        if (cachedHistory != null && !cachedHistory.isEmpty()) {
            Collections.sort(cachedHistory, new Comparator<HistoryEntry>() {
                @Override
                public int compare(HistoryEntry o1, HistoryEntry o2) {
                    // The arguments are reversed for descending order: timestamps 200 and 100 sort
                    // with 200 first.
                    return Long.compare(o2.getTimestamp(), o1.getTimestamp());
                }
            });
        }
    }

    public void save(HistoryEntry history) {
        HistoryEntry record = null;
        for (HistoryEntry item : cachedHistory) {
            // A match needs the same format and equal raw content after trimming, so "abc " and
            // "abc" of one format count as one entry.
            if (item.getFormat() == history.getFormat() && item.getRawContent().trim().equals(history.getRawContent().trim())) {
                record = item;
                break;
            }
        }
        // The matched entry keeps its id and is changed in place, so the queued update rewrites
        // its existing row instead of adding one.
        if (record != null) {
            record.setTimestamp(history.getTimestamp());
            record.setExtraContent(history.getExtraContent());
            record.setFormat(history.getFormat());
            record.setDisplayContent(history.getDisplayContent());
            record.setOtherJsonString(history.getOtherJsonString());
            updateAsync(record);
        } else {
            cachedHistory.add(history);
            insertAsync(history);
        }
        // Resorts after either branch, since a new entry or a new timestamp can move the item.
        sortByTimestamp();
    }


    public void delete(List<HistoryEntry > entries) {
        // With an empty cache nothing is removed and no database delete is queued.
        if (cachedHistory != null && !cachedHistory.isEmpty()) {
            for (HistoryEntry entry : entries) {
                for (int i = 0; i < cachedHistory.size(); i++) {
                    // Only the first cached entry with each id is removed.
                    if (entry.getId() == cachedHistory.get(i).getId()) {
                        cachedHistory.remove(i);
                        break;
                    }
                }
            }
            dbThread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs after every write queued earlier on the same worker.
                        getDao().deleteAll(entries);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        }
    }

    /**
     * Returns the live shared list, not a copy; later saves, deletes and the initial load change
     * what the caller holds.
     */
    public List<HistoryEntry> getHistory() {
        return cachedHistory;
    }
}
