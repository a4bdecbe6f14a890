/*
 * Lists the stored history entries through ScanListAdapter and relays the adapter's selection
 * events to the History tab. initViews builds the adapter. Each page resume reloads the list from
 * ScanHistoryRepository, updates the empty view and reports the count. The tab drives selection
 * with selectAll, setActionMode and removeSelected and hears mode changes back through
 * ModeChangeListener. Tapping an entry rebuilds it as BarcodeData and opens CreateResultActivity.
 */
package pages;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.history.HistoryItem;
import app.history2.ScanListAdapter;
import base.BaseFragment;
import model.BarcodeData;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateResultActivity;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import app.billing.QrTypeMapper;
import qrcreate.CreateSource;

/** History page of the codes the user created (qr_create_history, through ScanHistoryRepository). */
public class HistoryFragment extends BaseFragment implements ScanListAdapter.SelectionListener {

    /** What the History tab hears from this page: the selection count and the list's mode (1 browse, 2 select). */
    public interface ModeChangeListener {
        void onHistoryCountChanged(int count);

        void onActionModeChanged(int mode);
    }

    /**
     * May stay null; every use checks it first.
     */
    private ModeChangeListener listener;
    private ScanListAdapter adapter;
    private View emptyView;

    public void setListener(ModeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_page;
    }

    @Override
    protected void initViews(View root) {
        emptyView = root.findViewById(R.id.history_empty);
        RecyclerView list = root.findViewById(R.id.history_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ScanListAdapter(requireContext(), this);
        list.setAdapter(adapter);
    }

    @Override
    protected void onPageResume() {
        refresh();
    }

    /**
     * Needs initViews to have run, since it uses the adapter and empty view created there.
     */
    private void refresh() {
        List<HistoryItem> items = ScanHistoryRepository.getInstance(requireContext()).getHistory();
        adapter.refreshItems(requireActivity(), items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onHistoryCountChanged(items.size());
    }

    public void selectAll() {
        adapter.toggleSelectAll();
    }

    /**
     * Returns 0 before initViews creates the adapter.
     */
    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getSelectedCount();
    }

    public void setActionMode(int mode) {
        if (adapter != null) adapter.changeSelectionMode(mode);
    }

    public void removeSelected() {
        ScanHistoryRepository.getInstance(requireContext()).delete(adapter.getSelectedItems());
        // Returns to browse mode before reloading, so the list and count reflect the deletion.
        adapter.changeSelectionMode(1);
        refresh();
    }

    @Override
    public void onItemClicked(int position, HistoryItem item) {
        BarcodeData data = new BarcodeData();
        data.setContent(item.getRawContent());
        data.setDisplayContent(item.getDisplayContent());
        // Maps the entry's kind to the ContentType the result screen expects; the raw and shown
        // text are copied as they are.
        data.setContentType(QrTypeMapper.toContentType(item.getKind()));
        CreateResultActivity.launch(requireActivity(), data, CreateSource.HISTORY);
    }

    @Override
    public void onModeChanged(int mode) {
        if (listener != null) listener.onActionModeChanged(mode);
    }
}
