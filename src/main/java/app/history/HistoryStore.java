/*
 * Declares delete, list, update and insert operations on HistoryEntry values, in the same shape as
 * HistoryDao.
 */
package app.history;

import java.util.List;

public interface HistoryStore {

    void deleteAll(List<HistoryEntry> entries);

    List<HistoryEntry> getAll();

    void update(HistoryEntry entry);

    long insert(HistoryEntry entry);
}
