/*
 * Declares the insert, update, list and batch-delete operations on stored history items.
 */
package app.history;

import java.util.List;

public interface HistoryDao {
    long insert(HistoryItem item);

    void update(HistoryItem item);

    List<HistoryItem> getAll();

    void deleteAll(List<HistoryItem> list);
}
