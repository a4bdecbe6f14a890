/*
 * One instance, built by the first getInstance call, fetches the DAO and queues the initial load.
 * Every later save and delete goes through that instance, while the DAO, the cache and the worker
 * are static and shared. Saving updates an item whose trimmed raw content matches and otherwise
 * appends; deleting removes cached items by id.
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

import app.history.HistoryItem;
import app.history.HistoryDao;

/**
 * Keeps an in-memory, newest-first copy of scan history and writes changes to the database on
 * a background thread, one after another in the order they were made. Callers read only the
 * in-memory copy.
 */
public class ScanHistoryRepository {

    private static ScanHistoryRepository instance;
    private static HistoryDao dao;
    private static final List<HistoryItem> cachedHistory = new CopyOnWriteArrayList<>();
    /**
     * A single worker with an unbounded queue keeps database tasks from overlapping and makes the
     * initial load come before every later write.
     */
    private static final Executor dbThread = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), runnable -> new Thread(runnable));


    private ScanHistoryRepository(Context context) {
        // There is no catch here, so a failure to open the database propagates out of getInstance
        // and no instance is kept.
        dao = AppDatabase.getInstance(context).scanHistoryDao();
        // Until this load finishes, getHistory holds only the items saved since; the load adds the
        // stored rows after them.
        dbThread.execute(() -> loadAll());
    }

    private void insertAsync(HistoryItem history) {
        dbThread.execute(() -> insertRecord(history));
    }

    private void updateAsync(HistoryItem history) {
        dbThread.execute(() -> updateRecord(history));
    }


    public synchronized static ScanHistoryRepository getInstance(Context context) {
        if (instance == null)
            instance = new ScanHistoryRepository(context);
        return instance;
    }

    private static void insertRecord(HistoryItem record) {
        try {
            // The returned row id is stored on the cached object, so a later update or delete by
            // id targets this row.
            record.setId(dao.insert(record));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private static void updateRecord(HistoryItem record) {
        try {
            dao.update(record);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private static void deleteRecords(List list) {
        // Catches Throwable, unlike insert and update, so errors as well as exceptions only reach
        // the log.
        try {
            dao.deleteAll(list);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    private static void loadAll() {
        try {
            cachedHistory.addAll(dao.getAll());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    private void sortByTimestamp() {
        if (cachedHistory != null && !cachedHistory.isEmpty()) {
            Collections.sort(cachedHistory, new Comparator<HistoryItem>() {
                @Override
                public int compare(HistoryItem o1, HistoryItem o2) {
                    return Long.compare(o2.getTimestamp(), o1.getTimestamp());
                }
            });
        }
    }

    public void save(HistoryItem history) {
        HistoryItem record = null;
        for (HistoryItem item : cachedHistory) {
            // Kind is not compared, so a scan with the same trimmed text replaces the stored one
            // whatever its kind; an item with null raw content never matches and is always
            // appended.
            if (item.getRawContent() != null && history.getRawContent() != null && item.getRawContent().trim().equals(history.getRawContent().trim())) {
                record = item;
                break;
            }
        }
        if (record != null) {
            record.setTimestamp(history.getTimestamp());
            record.setExtraContent(history.getExtraContent());
            // The kind is overwritten with the new scan's, since it may differ from the matched
            // item's.
            record.setKind(history.getKind());
            record.setDisplayContent(history.getDisplayContent());
            record.setOtherJsonString(history.getOtherJsonString());
            updateAsync(record);
        } else {
            cachedHistory.add(history);
            insertAsync(history);
        }
        // Newest first after either branch: a re-scan with timestamp 500 moves ahead of an entry
        // at 300.
        sortByTimestamp();
    }

    public void delete(List<HistoryItem> list) {
        // An empty cache skips both the in-memory removal and the database delete.
        if (cachedHistory != null && !cachedHistory.isEmpty()) {
            for (HistoryItem item : list) {
                for (int i = 0; i < cachedHistory.size(); i++) {
                    if (item.getId() == cachedHistory.get(i).getId()) {
                        cachedHistory.remove(i);
                        break;
                    }
                }
            }
            // The whole passed list goes to the DAO, including items that matched nothing in the
            // cache.
            dbThread.execute(() -> deleteRecords(list));
        }
    }

    /**
     * The live shared list; callers see later changes, while an iteration already in progress
     * keeps its snapshot.
     */
    public List<HistoryItem> getHistory() {
        return cachedHistory;
    }
}
