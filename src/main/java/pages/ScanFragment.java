/*
 * Lists stored history entries with its own inline adapter and handles selection itself. entries
 * mirrors CreateHistoryRepository, selected holds the ticked entries, and mode is 1 for browsing
 * or 2 for selecting. Each page resume reloads the list, drops selections that vanished and
 * reports the count to the History tab. A long press enters select mode, and the tab drives
 * selectAll, setActionMode and removeSelected. Every change to the selection or mode rebinds all
 * rows so the checkboxes follow.
 */
package pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.billing.BarcodeUtils;
import app.history.HistoryEntry;
import base.BaseFragment;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;

/** History page of the scanned codes (qr_scan_history, through CreateHistoryRepository). */
public class ScanFragment extends BaseFragment {

    /** What the History tab hears from this page: the selection count and the list's mode (1 browse, 2 select). */
    public interface ScanPageListener {
        void onScanCountChanged(int count);

        void onSelectionModeChanged(int mode);
    }

    private ScanPageListener listener;
    /**
     * Replaced wholesale by refresh; the adapter reads rows from it by position.
     */
    private final List<HistoryEntry> entries = new ArrayList<>();
    /**
     * Never holds an entry twice, since toggle only adds what it could not remove.
     */
    private final List<HistoryEntry> selected = new ArrayList<>();
    /**
     * Starts in browse mode; only setActionMode changes it.
     */
    private int mode = 1;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View emptyView;

    public void setListener(ScanPageListener listener) {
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
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_record, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                HistoryEntry entry = entries.get(position);
                View item = holder.itemView;
                ((ImageView) item.findViewById(R.id.item_icon)).setImageResource(BarcodeUtils.getTypeIconRes(entry.getQrKind(), entry.getFormat()));
                ((TextView) item.findViewById(R.id.item_title)).setText(BarcodeUtils.getTypeLabelRes(entry.getQrKind(), entry.getFormat()));
                ((TextView) item.findViewById(R.id.item_subtitle)).setText(entry.getDisplayContent());
                CheckBox checkBox = item.findViewById(R.id.item_checkbox);
                // Select mode shows the checkbox and hides the action icon; browse mode does the
                // reverse.
                checkBox.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
                checkBox.setChecked(selected.contains(entry));
                item.findViewById(R.id.item_action_icon).setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
                item.setOnClickListener(v -> {
                    // Read when tapped, not when bound, so a mode change takes effect even before
                    // the row is rebound.
                    if (mode == 1) {
                        ScanResultActivity.launchFromHistory(requireActivity(), entry);
                    } else {
                        toggle(entry);
                    }
                });
                item.setOnLongClickListener(v -> {
                    if (mode == 1) {
                        // Entering select mode clears the selection first; the tab is told here
                        // because setActionMode itself never calls the listener.
                        setActionMode(2);
                        if (listener != null) listener.onSelectionModeChanged(2);
                    }
                    // Runs in both modes, so a long press in browse mode leaves the pressed entry
                    // as the only selection.
                    toggle(entry);
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onPageResume() {
        refresh();
    }

    private void refresh() {
        entries.clear();
        entries.addAll(CreateHistoryRepository.getInstance(requireContext()).getHistory());
        // Matches with HistoryEntry.equals against the reloaded entries, so entries no longer
        // listed fall out of the selection.
        selected.retainAll(entries);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onScanCountChanged(entries.size());
    }

    private void toggle(HistoryEntry entry) {
        // remove returns false when the entry was not selected, and only then is it added.
        if (!selected.remove(entry)) selected.add(entry);
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        // With three entries and one selected, this selects all three; called again, it clears
        // them. An empty list counts as fully selected and stays empty.
        boolean all = selected.size() == entries.size();
        selected.clear();
        if (!all) selected.addAll(entries);
        adapter.notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void setActionMode(int mode) {
        // Setting the current mode again keeps the selection.
        if (this.mode == mode) return;
        this.mode = mode;
        selected.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void removeSelected() {
        // Passes a copy, so the repository gets a list that setActionMode below does not clear.
        CreateHistoryRepository.getInstance(requireContext()).delete(new ArrayList<>(selected));
        // When already in browse mode, this returns early and the selection is kept until refresh
        // drops the deleted entries.
        setActionMode(1);
        refresh();
    }
}
