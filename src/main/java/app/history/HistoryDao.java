package app.history;

import java.util.List;

/**
 * Data access for rows of qr_create_history, read newest first.
 */
public interface HistoryDao {
    long insert(HistoryItem create);

    void update(HistoryItem create);

    List<HistoryItem> getAll();

    void deleteAll(List<HistoryItem> list);
}
